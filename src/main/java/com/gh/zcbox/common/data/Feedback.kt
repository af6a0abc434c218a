/*
 * Bundles a feedback report of image strings, contact, description, device and version, all
 * nullable.
 */
package com.gh.zcbox.common.data

data class Feedback(
        var images: List<String>? = null,
        var contact: String? = null,
        var description: String? = null,
        var device: Device? = null,
        var version: Version? = null)

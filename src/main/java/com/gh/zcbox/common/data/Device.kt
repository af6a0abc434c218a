/*
 * Describes a device as nullable strings plus an SDK level, with null or zero defaults, and is
 * embedded in Feedback.
 */
package com.gh.zcbox.common.data

data class Device(
        var os: String? = null,
        var ip: String? = null,
        var imei: String? = null,
        var model: String? = null,
        var androidVersion: String? = null,
        var androidId: String? = null,
        var androidSdk: Int = 0,
        var mac: String? = null,
        var manufacturer: String? = null,
        var network: String? = null)

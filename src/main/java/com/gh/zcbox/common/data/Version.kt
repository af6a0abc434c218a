/*
 * Mutable holder for two version strings; each may be null and defaults to empty.
 */
package com.gh.zcbox.common.data

data class Version(var zbox: String? = "", var zjsnR: String? = "")

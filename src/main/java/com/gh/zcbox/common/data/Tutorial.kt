/*
 * Holds a tutorial's description and url, both defaulting to empty strings.
 */
package com.gh.zcbox.common.data

data class Tutorial(
        val description: String = "",
        val url: String = ""
)

/*
 * Pairs a game version string with its URL, and Link holds one of these.
 */
package com.gh.zcbox.common.data

data class Game(
        val version: String = "",
        var url: String = "")

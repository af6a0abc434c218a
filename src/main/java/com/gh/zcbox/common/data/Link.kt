/*
 * Groups an optional Game with an optional Tutorial, both null by default.
 */
package com.gh.zcbox.common.data

data class Link(var game: Game? = null,
                var tutorial: Tutorial? = null)

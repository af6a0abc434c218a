/*
 * Carries a force flag and a policy string, which default to false and empty.
 */
package com.gh.zcbox.common.data

data class Method(
        val force: Boolean = false,
        val policy: String = ""
)

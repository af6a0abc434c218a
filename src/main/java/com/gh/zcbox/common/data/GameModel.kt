/*
 * Tracks one game's download URL, progress, speed and status, where progress starts at -1 and
 * status stays null until one of the enum values below is set.
 */
package com.gh.zcbox.common.data

data class GameModel(
        var downloadUrl: String? = null,
        var progress: Int = -1,
        var speed: Float = 0f,
        var status: Status? = null
) {
    enum class Status {
        DOWNLOADING,
        PAUSED,
        UPDATABLE,
        NOT_DOWNLOADED,
        DOWNLOADED,
        INSTALLED_OTHER_VERSION,
        DOWNLOADED_BUT_INSTALLED_OTHER_VERSION,
        INSTALLED
    }
}

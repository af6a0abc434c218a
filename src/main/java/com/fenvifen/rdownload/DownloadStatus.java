/*
 * Lifecycle states of a download; the queue reports UNKNOWN for ids it does not hold.
 */
package com.fenvifen.rdownload;

public enum DownloadStatus {
    COMPLETED, CANCELLED, PAUSED, DOWNLOADING, QUEUED, UNKNOWN
}

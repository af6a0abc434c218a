/*
 * Single-method callback that receives the new DownloadStatus.
 */
package com.fenvifen.rdownload.listener;

import com.fenvifen.rdownload.DownloadStatus;

public interface DownloadStatusListener {
    void onStatusChanged(DownloadStatus status);
}

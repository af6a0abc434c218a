package com.fenvifen.rdownload.listener;

import com.fenvifen.rdownload.DownloadError;
import com.fenvifen.rdownload.DownloadStatus;

/**
 * Events a download task reports to its manager, each with the request id.
 */
public interface InnerDownloadListener {
    /**
     * The id says which request an event is for, so one listener can serve many tasks.
     */
    void onError(String id, DownloadError error);

    void onProgress(String id, float progress);

    void onSizeReceived(String id, long size);

    void onStatusChanged(String id, DownloadStatus status);

    void onSpeed(String id, float speed);
}

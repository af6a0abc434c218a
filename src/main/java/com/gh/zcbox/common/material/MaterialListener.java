/*
 * Receives material status codes, download errors, download state changes and progress percentages
 * from MaterialManager.
 */
package com.gh.zcbox.common.material;

import com.fenvifen.rdownload.DownloadError;
import com.fenvifen.rdownload.DownloadStatus;

public interface MaterialListener {
    /*
    1 已启用
    2 已下载（未启用）
     */
    void onStatusCode(int statusCode);
    void onError(DownloadError error);
    void onStatusChanged(DownloadStatus status);
    void onProgress(int progress);
}

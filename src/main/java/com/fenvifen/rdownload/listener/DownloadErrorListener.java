/*
 * Single-method callback that receives a DownloadError.
 */
package com.fenvifen.rdownload.listener;

import com.fenvifen.rdownload.DownloadError;

public interface DownloadErrorListener {
    void onError(DownloadError error);
}

package com.fenvifen.rdownload.listener;

/**
 * Progress is reported as a fraction, not a percent.
 */
public interface DownloadProgressListener {
    /**
     * @param progress downloaded fraction, from 0 to 1
     */
    void onProgress(float progress);
}

/*
 * Single-method callback that receives a size as a long.
 */
package com.fenvifen.rdownload.listener;

public interface DownloadSizeListener {
    void onSizeReceived(long size);
}

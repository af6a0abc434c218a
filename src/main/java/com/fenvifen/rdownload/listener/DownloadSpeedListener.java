/*
 * Single-method callback that receives a speed as a float.
 */
package com.fenvifen.rdownload.listener;

public interface DownloadSpeedListener {
    void onSpeed(float speed);
}

/*
 * Base download manager. It forwards enqueue, pause, resume, cancel and pauseAll to the shared
 * DownloadRequestQueue singleton and receives task callbacks as an InnerDownloadListener. Progress
 * is derived from the byte counts of the request held in the queue.
 */
package com.fenvifen.rdownload;

import android.util.Log;

import com.fenvifen.rdownload.listener.InnerDownloadListener;

public abstract class AbsDownloadManager implements InnerDownloadListener {

    private static final String TAG = AbsDownloadManager.class.getSimpleName();

    protected DownloadRequestQueue requestQueue;

    protected AbsDownloadManager() {
        this.requestQueue = DownloadRequestQueue.getInstance();
    }

    /**
     * The base version has no records to search and returns null; DefaultDownloadManager overrides
     * it.
     */
    public DownloadRequest getRequest(String downloadId) {
        return null;
    }

    public int getProgress(String downloadId) {
        DownloadRequest request = requestQueue.getRequest(downloadId);
        if (request != null) {
            // Float division gives the fraction, and the cast truncates it. For example, 250 of
            // 1000 bytes gives 0.25 and returns 25, and 999 of 1000 returns 99.
            float fraction = (float) request.getDownloadedBytes() / request.getTotalBytes();
            return (int) (fraction * 100);
        } else {
            Log.w(TAG, "Download task with id" + downloadId + "is not running in download queue.");
            return 0;
        }
    }

    protected void enqueue(DownloadRequest request) {
        requestQueue.enqueue(request.getId(), request);
    }

    public void cancel(String id) {
        requestQueue.cancel(id);
    }

    public void pause(String id) {
        requestQueue.pause(id);
    }

    public void resume(String id) {
        requestQueue.resume(id);
    }

    public void pauseAll() {
        requestQueue.pauseAll();
    }

    @Override
    public void onError(String id, DownloadError error) {
        // A data-receiving error leaves the request in the queue, so its status stays readable and
        // resume can still find it by id.
        if (error != DownloadError.DATA_RECEIVING_ERROR) {
            requestQueue.remove(id);
        }
    }
}

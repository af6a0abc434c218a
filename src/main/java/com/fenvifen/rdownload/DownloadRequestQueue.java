/*
 * Process-wide registry of download requests keyed by id in insertion order. It changes their
 * status and starts a DownloadTask for them. enqueue and resume mark a request QUEUED and start
 * its task. pause and pauseAll only set PAUSED on the request object. cancel marks a request
 * CANCELLED, removes it, and deletes its file on the single-thread executor. An id absent from the
 * map reports UNKNOWN.
 */
package com.fenvifen.rdownload;

import android.text.TextUtils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class DownloadRequestQueue {

    private final Map<String, DownloadRequest> requests = new LinkedHashMap<>();
    /**
     * -1 means no limit, and startTask then skips pauseOverLimit.
     */
    private int maxRunning = -1;

    private DownloadRequestQueue() {
    }


    public void pause(String id) {
        DownloadRequest request = requests.get(id);
        if (request != null) {
            request.setStatus(DownloadStatus.PAUSED);
        }
    }

    /**
     * Walks requests in insertion order, counting DOWNLOADING ones, and pauses each one once the
     * count reaches maxRunning. With maxRunning 3 and four downloading, the first two keep running
     * and the third and fourth are paused.
     */
    public void pauseOverLimit() {
        int running = 0;
        Set<String> ids = requests.keySet();
        for (String id : ids) {
            DownloadRequest request = requests.get(id);
            if (request.getStatus() != DownloadStatus.DOWNLOADING) {
                continue;
            }
            running++;
            if (running >= maxRunning) {
                request.setStatus(DownloadStatus.PAUSED);
            }
        }
    }

    /**
     * Marks every running or queued request PAUSED; finished ones still in the map keep their status.
     */
    public void pauseAll() {
        Set<String> ids = requests.keySet();
        for (String id : ids) {
            DownloadRequest request = requests.get(id);
            if (request.getStatus() == DownloadStatus.DOWNLOADING || request.getStatus() == DownloadStatus.QUEUED) {
                request.setStatus(DownloadStatus.PAUSED);
            }
        }
    }

    /**
     * Ids not in the map are ignored. A known request is set QUEUED, and a new task is created and
     * started for it whatever its previous status.
     */
    public void resume(String id) {
        DownloadRequest request =  requests.get(id);
        if (request != null) {
            request.setStatus(DownloadStatus.QUEUED);
            startTask(request);
        }
    }

    /**
     * After this call, getStatus for the id returns UNKNOWN, while the request object itself keeps
     * CANCELLED.
     */
    public void cancel(String id) {
        DownloadRequest request = requests.get(id);
        if(request != null) {
            request.setStatus(DownloadStatus.CANCELLED);
            remove(id);
            deleteFile(request);
        }
    }

    public void remove(String id) {
        requests.remove(id);
    }

    public DownloadRequest getRequest(String downloadId) {
        return requests.get(downloadId);
    }

    public DownloadStatus getStatus(String downloadId) {
        // Null and empty ids both throw, so callers need an id before asking.
        if (TextUtils.isEmpty(downloadId)) {
            throw new IllegalArgumentException("Id cannot be null");
        }
        DownloadRequest req = requests.get(downloadId);
        if(req == null) {
            return DownloadStatus.UNKNOWN;
        }
        return req.getStatus();
    }

    public void enqueue(String id, DownloadRequest request) {
        // A request whose id is already in the map replaces the old entry and keeps its original
        // place in iteration order.
        requests.put(id, request);
        request.setStatus(DownloadStatus.QUEUED);
        startTask(request);
    }

    private void deleteFile(final DownloadRequest request) {
        ExecutorProvider.getInstance().getSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The path is built on the executor thread by joining directory and file name
                // directly.
                new File(request.getDirectory() + request.getFileName()).delete();
            }
        });
    }

    private void startTask(DownloadRequest request) {
        // The new request is QUEUED, not DOWNLOADING, when the limit check runs, so it is not
        // counted against the limit.
        if (maxRunning != -1) {
            pauseOverLimit();
        }
        DownloadTask.create(request).start();
    }

    /**
     * The holder class builds the instance once, on the first call.
     */
    public static DownloadRequestQueue getInstance() {
        return DownloadRequestQueueHolder.instance;
    }

    private static class DownloadRequestQueueHolder {
        private static final DownloadRequestQueue instance = new DownloadRequestQueue();
    }
}

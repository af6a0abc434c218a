/*
 * Keeps a database record for each download alongside the shared in-memory queue. It turns the
 * queue's task callbacks into record updates and into per-id listener calls posted to the
 * main-thread executor. init must run first: it opens the database, pauses all tasks whenever
 * connectivity drops, and loads records into a cached list in the background. startDownload
 * reconciles the record with the file on disk, then enqueues, pauses or resumes according to the
 * queue's status. Lookups and getStatus read the cached list, which reloadModels refreshes only at
 * chosen points, so it can lag behind values written straight to the database.
 */
package com.fenvifen.rdownload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.fenvifen.download.FileUtils;
import com.fenvifen.rdownload.database.DatabaseHelper;
import com.fenvifen.rdownload.database.DownloadModel;
import com.fenvifen.rdownload.httpclient.DefaultHttpClient;
import com.fenvifen.rdownload.listener.DownloadErrorListener;
import com.fenvifen.rdownload.listener.DownloadProgressListener;
import com.fenvifen.rdownload.listener.DownloadSizeListener;
import com.fenvifen.rdownload.listener.DownloadSpeedListener;
import com.fenvifen.rdownload.listener.DownloadStatusListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Default download manager which keeps download records in a local database
 */

public class DefaultDownloadManager extends AbsDownloadManager {

    /**
     * Null until init runs; checkInitialized throws while it is unset.
     */
    private DatabaseHelper dbHelper;
    /**
     * Cache of database records, replaced wholesale by reloadModels and read by lookups and
     * getStatus. A list once published is never changed, so readers on other threads iterate it
     * safely.
     */
    private volatile ArrayList<DownloadModel> models;
    /**
     * Listener lists keyed by download id. A list is created on the first add and dropped whole by
     * the matching remove call, and null entries are skipped at dispatch.
     */
    private HashMap<String, ArrayList<DownloadErrorListener>>  errorListeners = new HashMap<>();
    private HashMap<String, ArrayList<DownloadProgressListener>> progressListeners = new HashMap<>();
    private HashMap<String, ArrayList<DownloadSizeListener>> sizeListeners = new HashMap<>();
    private HashMap<String, ArrayList<DownloadStatusListener>> statusListeners = new HashMap<>();
    private HashMap<String, ArrayList<DownloadSpeedListener>> speedListeners = new HashMap<>();

    /**
     * Only the holder class creates the instance; the base constructor picks up the queue
     * singleton.
     */
    private DefaultDownloadManager() {
        super();
    }

    /***
     * Initialize the manager first in order to setup the local database
     * @param context a context whose application context is used
     */
    public void init(Context context) {
        dbHelper = new DatabaseHelper(context.getApplicationContext());
        // Starts as an empty list, so lookups made before the background load finishes find
        // nothing rather than failing.
        models = new ArrayList<>();
        BroadcastReceiver networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle extras = intent.getExtras();
                if(extras == null) {
                    return;
                }
                NetworkInfo info = extras.getParcelable(ConnectivityManager.EXTRA_NETWORK_INFO);
                if(info == null) {
                    return;
                }
                // Any state other than CONNECTED pauses every task; reconnecting does not resume
                // them here.
                if ((info.getState() != NetworkInfo.State.CONNECTED)) {
                    Log.d("DefaultDownloadManager", "Lost internet connection, pause all downloading tasks.");
                    pauseAll();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the application context, so the receiver is not tied to the lifetime of
        // the context that was passed in.
        context.getApplicationContext().registerReceiver(networkReceiver, filter);
        // The first load of records runs on the single-thread executor, off the caller's thread.
        ExecutorProvider.getInstance().getSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                reloadModels();
            }
        });

    }

    /**
     * Works as a toggle: a downloading task is paused, a paused or queued one is resumed, and an
     * id the queue does not hold is enqueued. COMPLETED and CANCELLED match no case and do
     * nothing.
     */
    public void startDownload(final DownloadRequest request) {
        if(request == null) {
            throw new IllegalArgumentException("request cannot be null.");
        }
        // With no id, one is generated from the URL before any lookup by id.
        if(TextUtils.isEmpty(request.getId())) {
            request.setId(DownloadUtil.generateUniqueId(request.getUrl()));
        }
        if(!prepare(request)) {
            return;
        }
        setHttpClient(request);
        String downloadId = request.getId();
        DownloadStatus status = requestQueue.getStatus(request.getId());
        switch(status) {
            case PAUSED:
                resume(downloadId);
                break;
            case DOWNLOADING:
                pause(downloadId);
                break;
            case UNKNOWN:
                // The listener is set before enqueue because the queue starts the task inside
                // enqueue.
                request.setListener(this);
                enqueue(request);
                break;
            case QUEUED:
                resume(downloadId);
                break;
        }
    }

    /**
     * Reconciles the record with the file at directory plus file name, joined with no separator. A
     * record whose file is gone is deleted and the cache reloaded, while a file with no record is
     * removed and deletion failures are only printed. It always returns true, so startDownload
     * never stops here.
     */
    protected boolean prepare(DownloadRequest request) {
        checkInitialized();
        DownloadModel model = dbHelper.queryById(request.getId());
        if(model != null && !DownloadUtil.fileExists(request.getDirectory() + request.getFileName())) {
            dbHelper.delete(request.getId());
            reloadModels();
        }else if(model == null && DownloadUtil.fileExists(request.getDirectory() + request.getFileName())) {
            try {
                FileUtils.delete(request.getDirectory() + request.getFileName());
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public DownloadRequest getRequest(String downloadId) {
        return findRequest(downloadId);
    }

    /**
     * Rebuilds a request from a cached record, copying directory, URL, id, file name and both byte
     * counts. The loop does not stop at a match, so if ids repeat the last match wins. The result
     * has no HTTP client or listener and is not in the queue, and null is returned when no record
     * matches.
     */
    private DownloadRequest findRequest(String id) {
        DownloadRequest request = null;
        for (DownloadModel model : models) {
            if (model.getId().equals(id)) {
                request = new DownloadRequestBuilder().withDirectory(model.getDirPath())
                        .withUrl(model.getUrl())
                        .withId(model.getId())
                        .withFileName(model.getFileName())
                        .build();
                request.setTotalBytes(model.getTotalBytes());
                request.setDownloadedBytes(model.getDownloadedBytes());
            }
        }
        return request;
    }

    @Override
    protected void enqueue(DownloadRequest request) {
        // The queue starts the task before the record exists. A record is inserted only for an id
        // not yet in the database, and the cache is reloaded so findModel and getStatus can see
        // it.
        super.enqueue(request);
        checkInitialized();
        if(dbHelper.queryById(request.getId()) == null) {
            DownloadModel m = new DownloadModel();
            m.setDirPath(request.getDirectory());
            m.setFileName(request.getFileName());
            m.setId(request.getId());
            m.setUrl(request.getUrl());
            dbHelper.insert(m);
            reloadModels();
        }
    }

    @Override
    public void pauseAll() {
        // The queue marks running and queued requests PAUSED first, so the status check below
        // finds them paused.
        super.pauseAll();
        // Every id with status listeners whose request is paused in the queue gets PAUSED on the
        // caller's thread. Other events go through the callback executor.
        Set<String> idSet = statusListeners.keySet();
        for(String key : idSet) {
            ArrayList<DownloadStatusListener> listeners = statusListeners.get(key);
            if(listeners == null || listeners.size() == 0 || requestQueue.getStatus(key) != DownloadStatus.PAUSED) {
                continue;
            }
            for(DownloadStatusListener l : listeners) {
                l.onStatusChanged(DownloadStatus.PAUSED);
            }
        }
    }

    @Override
    public void cancel(String id) {
        // The queue cancel removes the task and deletes its file; the file is deleted again from
        // the cached record's path before the record is dropped and the cache is refreshed.
        super.cancel(id);
        deleteFile(id);
        dbHelper.delete(id);
        reloadModels();
    }

    /**
     * Uses the cached record's path, so an id missing from the cache deletes no file.
     */
    private void deleteFile(String downloadId) {
        DownloadModel model = findModel(downloadId);
        if(model != null) {
            FileUtils.delete(model.getDirPath() + model.getFileName());
        }
    }

    @Override
    public void onError(String id, DownloadError error) {
        // The base call has already removed the request from the queue unless the error is
        // DATA_RECEIVING_ERROR.
        super.onError(id, error);
        ArrayList<DownloadErrorListener> listeners = errorListeners.get(id);
        // With no error listeners registered the method returns here, so the not-found cancel
        // below only runs when some listener exists.
        if(listeners == null) {
            return;
        }
        switch(error) {
            case HTTP_NOT_FOUND:
                // The request is already out of the queue, so the queue part of cancel does
                // nothing. The file is deleted from the cached record's path, the record is
                // dropped and the cache reloaded.
                cancel(id);
                break;
        }
        for(final DownloadErrorListener listener : listeners) {
            if(listener != null) {
                // Each listener gets its own task on the main-thread executor.
                ExecutorProvider.getInstance().getMainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(error);
                    }
                });
            }
        }

    }

    @Override
    public synchronized void onProgress(String id, final float progress) {
        checkInitialized();
        ArrayList<DownloadProgressListener> listeners = progressListeners.get(id);
        DownloadRequest request = requestQueue.getRequest(id);
        if(request == null) {
            return;
        }
        dbHelper.updateProgress(id, request.getDownloadedBytes(), System.currentTimeMillis());
        if(listeners == null) {
            return;
        }
        for(final DownloadProgressListener listener: listeners) {
            if(listener != null) {
                ExecutorProvider.getInstance().getMainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(progress);
                    }
                });
            }
        }
    }

    @Override
    public void onSizeReceived(String id, final long size) {
        checkInitialized();
        DownloadModel model = dbHelper.queryById(id);
        if(model != null) {
            // The size is stored only while the record's total is still 0, so the first report for
            // an id sticks and later ones only reach listeners. The cache is not reloaded here.
            if(model.getTotalBytes() == 0) {
                model.setTotalBytes(size);
                dbHelper.update(model);
            }
        }
        ArrayList<DownloadSizeListener> listeners = sizeListeners.get(id);
        if(listeners == null) {
            return;
        }
        for(final DownloadSizeListener listener: listeners) {
            if(listener != null) {
                ExecutorProvider.getInstance().getMainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSizeReceived(size);
                    }
                });
            }
        }
    }

    @Override
    public void onStatusChanged(final String id, final DownloadStatus status) {
        checkInitialized();
        // Reloaded first so findModel sees values written since the last refresh, such as progress
        // stored by onProgress.
        reloadModels();
        switch(status) {
            case COMPLETED:
                DownloadModel model = findModel(id);
                if(model != null) {
                    // Sets downloaded equal to total, for example 500 of 500, which getStatus
                    // reads as COMPLETED once the queue no longer holds the id.
                    model.setDownloadedBytes(model.getTotalBytes());
                    dbHelper.update(model);
                }
                break;
            case CANCELLED:
                // The cache was reloaded before this delete, so it still lists the record until
                // the next refresh.
                dbHelper.delete(id);
                break;
        }
        ArrayList<DownloadStatusListener> listeners = statusListeners.get(id);
        if(listeners == null) {
            return;
        }
        for(final DownloadStatusListener listener: listeners) {
            if(listener != null) {
                ExecutorProvider.getInstance().getMainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStatusChanged(status);
                    }
                });
            }
        }
    }

    @Override
    public void onSpeed(String id, final float speed) {
        // Speed is only forwarded to listeners; nothing is stored.
        checkInitialized();
        ArrayList<DownloadSpeedListener> listeners = speedListeners.get(id);
        if(listeners == null) {
            return;
        }
        for(final DownloadSpeedListener listener : listeners) {
            if(listener != null) {
                ExecutorProvider.getInstance().getMainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSpeed(speed);
                    }
                });
            }
        }
    }

    private void setHttpClient(DownloadRequest request) {
        request.setHttpClient(new DefaultHttpClient());
    }

    /**
     * The queue's status wins whenever the queue holds the id. Otherwise the status is inferred
     * from the cached record: 0 bytes downloaded gives UNKNOWN, 500 of 500 gives COMPLETED, and
     * 200 of 500 gives PAUSED. An id with no record falls through to the queue's UNKNOWN, and an
     * empty or null id makes the queue throw IllegalArgumentException.
     */
    public DownloadStatus getStatus(String downloadId) {
        if(requestQueue.getStatus(downloadId) == DownloadStatus.UNKNOWN) {
            for(DownloadModel model: models) {
                if(model.getId().equals(downloadId)) {
                    if(model.getDownloadedBytes() == 0) {
                        return DownloadStatus.UNKNOWN;
                    }else if(model.getDownloadedBytes() == model.getTotalBytes()) {
                        return DownloadStatus.COMPLETED;
                    }else {
                        return DownloadStatus.PAUSED;
                    }
                }
            }
        }
        return requestQueue.getStatus(downloadId);
    }

    /**
     * Returns the first cached record with this id, or null. A record inserted after the last
     * reload is not seen.
     */
    public DownloadModel findModel(String downloadId) {
        for(DownloadModel model : models) {
            if(model.getId().equals(downloadId)) {
                return model;
            }
        }
        return null;
    }

    /**
     * Replaces the whole list with a new one. It runs on the background executor from init and on
     * caller threads elsewhere.
     */
    private void reloadModels() {
        models = new ArrayList<>(dbHelper.queryAll());
    }

    /**
     * Guards every database use; init must already have run on the singleton.
     */
    private void checkInitialized() {
        if(dbHelper == null) {
            throw new RuntimeException("You have to initialize DefaultDownloadManager before any usage.");
        }
    }

    /**
     * Add all listeners once with id
     * @param downloadId download task id
     * @param statusListener download status listener
     * @param progressListener download progress listener
     * @param speedListener download speed listener
     * @param errorListener download error listener
     * @return True if task not exist in download queue
     */
    public boolean addListeners(String downloadId, DownloadStatusListener statusListener, DownloadProgressListener progressListener,
                                DownloadSpeedListener speedListener, DownloadErrorListener errorListener) {
        // No size listener is registered here, and null arguments are stored and skipped at
        // dispatch.
        addProgressListener(downloadId, progressListener);
        addErrorListener(downloadId, errorListener);
        addSpeedListener(downloadId, speedListener);
        addStatusListener(downloadId, statusListener);
        return requestQueue.getStatus(downloadId) == DownloadStatus.UNKNOWN;
    }

    /**
     * Clears all five listener kinds for the id, including size listeners.
     */
    public void removeListeners(String downloadId) {
        removeErrorListeners(downloadId);
        removeProgressListeners(downloadId);
        removeSizeListeners(downloadId);
        removeSpeedListeners(downloadId);
        removeStatusListeners(downloadId);
    }

    /**
     * Lists are created lazily per id, and the same listener added twice is called twice per
     * event; the other add methods work the same way.
     */
    public void addProgressListener(String downloadId, DownloadProgressListener l) {
        ArrayList<DownloadProgressListener> listeners = progressListeners.get(downloadId);
        if(listeners == null) {
            listeners = new ArrayList<>();
            listeners.add(l);
            progressListeners.put(downloadId, listeners);
        }else {
            listeners.add(l);
        }
    }

    public void addErrorListener(String downloadId, DownloadErrorListener l) {
        ArrayList<DownloadErrorListener> listeners = errorListeners.get(downloadId);
        if(listeners == null) {
            listeners = new ArrayList<>();
            listeners.add(l);
            errorListeners.put(downloadId, listeners);
        }else {
            listeners.add(l);
        }
    }

    public void addStatusListener(String downloadId, DownloadStatusListener l) {
        ArrayList<DownloadStatusListener> listeners = statusListeners.get(downloadId);
        if(listeners == null) {
            listeners = new ArrayList<>();
            listeners.add(l);
            statusListeners.put(downloadId, listeners);
        }else {
            listeners.add(l);
        }
    }

    public void addSpeedListener(String downloadId, DownloadSpeedListener l) {
        ArrayList<DownloadSpeedListener> listeners = speedListeners.get(downloadId);
        if(listeners == null) {
            listeners = new ArrayList<>();
            listeners.add(l);
            speedListeners.put(downloadId, listeners);
        }else {
            listeners.add(l);
        }
    }

    /**
     * Drops every progress listener for the id at once; a single listener cannot be removed.
     */
    public void removeProgressListeners(String downloadId) {
        progressListeners.remove(downloadId);
    }

    public void removeSpeedListeners(String downloadId) {
        speedListeners.remove(downloadId);
    }

    public void removeErrorListeners(String downloadId) {
        errorListeners.remove(downloadId);
    }

    public void removeSizeListeners(String downloadId) {
        sizeListeners.remove(downloadId);
    }

    public void removeStatusListeners(String downloadId) {
        statusListeners.remove(downloadId);
    }

    /**
     * The holder class builds the instance on the first call, and class initialization guarantees
     * this happens once even across threads.
     */
    public static DefaultDownloadManager getInstance() {
        return DefaultDownloadManagerHolder.instance;
    }

    private static class DefaultDownloadManagerHolder {
        private static final DefaultDownloadManager instance = new DefaultDownloadManager();
    }
}

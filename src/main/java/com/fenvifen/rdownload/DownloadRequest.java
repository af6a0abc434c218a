/*
 * Mutable description of one download. It holds the source URL, target directory and file name,
 * id, status, byte counts, timeouts, and the HTTP client and listener used by the task. The
 * manager fills in the id, client and listener before enqueueing. The queue changes the status as
 * requests are queued, paused or cancelled.
 */
package com.fenvifen.rdownload;

import com.fenvifen.rdownload.httpclient.IHttpClient;
import com.fenvifen.rdownload.listener.InnerDownloadListener;

public class DownloadRequest {
    private String sizeText;
    private String url;
    private String fileName;
    private String directory;
    private DownloadStatus status;
    private IHttpClient httpClient;
    private String id;
    private long downloadedBytes;
    /**
     * AbsDownloadManager reports progress as downloadedBytes divided by totalBytes.
     */
    private long totalBytes;
    /**
     * Bytes already on disk; the HTTP client asks for the rest from this offset.
     */
    private long rangeStart;
    private InnerDownloadListener listener;
    /**
     * -1 marks a timeout as unset, and the getters then supply 5000.
     */
    private int connectTimeout = -1;
    private int readTimeout = -1;

    public DownloadRequest() {
    }

    /**
     * Status, listener, size text and all byte counts keep their defaults until set.
     */
    public DownloadRequest(String url, String fileName, String directory, String id,
                           int connectTimeout, int readTimeout, IHttpClient client) {
        this.url = url;
        this.fileName = fileName;
        this.id = id;
        this.httpClient = client;
        this.directory = directory;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getConnectTimeout() {
        // Any value at or below -1 yields 5000; 0 or any positive value is returned as given.
        return connectTimeout <= -1 ? 5000 : connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout <= -1 ? 5000 : readTimeout;
    }

    public void setSizeText(long contentLength) {
        // Stores the length as a decimal string; for example, 1048576 becomes "1048576".
        sizeText = Long.toString(contentLength);
    }

    public String getSizeText() {
        return sizeText;
    }

    public String getFileName() {
        // Null becomes an empty string, so joining the file name to the directory never appends
        // the text null.
        if(fileName == null) {
            return "";
        }
        return fileName;
    }

    public String getDirectory() {
        return directory;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    public IHttpClient getHttpClient() {
        return httpClient;
    }

    public void setHttpClient(IHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public InnerDownloadListener getListener() {
        return listener;
    }

    public void setListener(InnerDownloadListener listener) {
        this.listener = listener;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public long getRangeStart() {
        return rangeStart;
    }

    public void setRangeStart(long rangeStart) {
        this.rangeStart = rangeStart;
    }
}

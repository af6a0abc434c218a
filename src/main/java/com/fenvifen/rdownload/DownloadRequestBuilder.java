package com.fenvifen.rdownload;

import com.fenvifen.rdownload.httpclient.IHttpClient;

/**
 * Fluent builder. The id and HTTP client may stay null; startDownload fills them in.
 */
public class DownloadRequestBuilder {

    private String url;
    private String fileName;
    private String directory;
    private String id;
    /**
     * The timeouts are never set here, so they reach the request as 0, which its getters return
     * unchanged instead of 5000.
     */
    private int connectTimeout;
    private int readTimeout;
    private IHttpClient httpClient;

    /**
     * Set download task url
     * @param url download url
     * @return DownloadRequestBuilder
     */
    public DownloadRequestBuilder withUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Set download file name.
     * @param fileName the file name
     * @return DownloadRequestBuilder
     */
    public DownloadRequestBuilder withFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    /**
     * Set download directory.
     * @param directory The directory to save file.
     * @return DownloadRequestBuilder
     */
    public DownloadRequestBuilder withDirectory(String directory) {
        this.directory = directory;
        return this;
    }

    public DownloadRequestBuilder withId(String id) {
        this.id = id;
        return this;
    }

    public DownloadRequest build() {
        return new DownloadRequest(url, fileName, directory, id, connectTimeout, readTimeout, httpClient);
    }

}

package com.fenvifen.rdownload.httpclient;

import com.fenvifen.rdownload.DownloadRequest;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * DefaultHttpClient implements this. The connection comes back configured from the request.
 */
public interface IHttpClient {
    /**
     * Opens a connection for the request's URL.
     */
    HttpURLConnection openConnection(DownloadRequest request) throws IOException;
}

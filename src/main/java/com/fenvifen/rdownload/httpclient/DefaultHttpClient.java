package com.fenvifen.rdownload.httpclient;

import com.fenvifen.rdownload.DownloadRequest;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HttpURLConnection client. A request with a range start above 0 asks only for the bytes
 * from that offset on.
 */
public class DefaultHttpClient implements IHttpClient {

    @Override
    public HttpURLConnection openConnection(DownloadRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        connection.setConnectTimeout(request.getConnectTimeout());
        connection.setReadTimeout(request.getReadTimeout());
        // A start of 0 or below sends no Range header, so the whole file is requested. A start of
        // 1024 sends "bytes=1024-".
        if (request.getRangeStart() > 0) {
            connection.setRequestProperty("Range", "bytes=" + request.getRangeStart() + "-");
        }
        // The connection is returned unconnected, and the caller connects and reads.
        return connection;
    }
}

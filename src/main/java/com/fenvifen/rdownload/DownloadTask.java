/*
 * Runs one download on its own thread and reports everything through the request's listener. It
 * makes sure the target file exists, resumes from the bytes already on disk, and opens a
 * connection through the request's client or a DefaultHttpClient. It follows redirects, then
 * appends the response body to the file while reporting size, progress, speed and status changes.
 * Status is shared through the request: the read loop checks it after every chunk, so a PAUSED or
 * CANCELLED set by another thread stops the transfer. After an exception it retries up to three
 * times, 500 ms apart, by calling download() again, and then reports DATA_RECEIVING_ERROR.
 */
package com.fenvifen.rdownload;

import android.text.TextUtils;

import com.fenvifen.rdownload.httpclient.DefaultHttpClient;
import com.fenvifen.rdownload.httpclient.IHttpClient;
import com.fenvifen.rdownload.listener.InnerDownloadListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadTask extends Thread {
    private IHttpClient httpClient;
    private InnerDownloadListener listener;
    private final DownloadRequest request;
    /**
     * Time of the last speed report. It starts at 0, so the first chunk read always triggers a
     * report.
     */
    private long lastUpdateTime;
    /**
     * Kept as a field so the count survives the nested download() calls made for a retry.
     */
    private int retryCount;
    private long lastProgressTime;
    private long bytesSinceReport;
    /**
     * Held in a field so the finally block disconnects whichever connection was opened last,
     * including one opened while following a redirect.
     */
    private HttpURLConnection connection;

    private DownloadTask(DownloadRequest request) {
        this.request = request;
        httpClient = request.getHttpClient() == null ? new DefaultHttpClient() : request.getHttpClient();
        listener = request.getListener();
    }

    /**
     * The only way to build a task, because the constructor is private.
     */
    public static DownloadTask create(DownloadRequest request) {
        return new DownloadTask(request);
    }

    @Override
    public void run() {
        download();
    }

    private void download() {
        // A null or empty URL is reported before any file is created.
        if (TextUtils.isEmpty(request.getUrl())) {
            listener.onError(request.getId(), DownloadError.EMPTY_URL);
            return;
        }
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        try {
            // 检查文件状态
            File file = new File(request.getDirectory() + request.getFileName());
            if (!file.exists()) {
                File dirs = file.getParentFile();
                if (dirs.exists() || dirs.mkdirs()) {
                    file.createNewFile();
                }
            }
            // java.io.File gives 0 for a file that does not exist, so a file that could not be
            // created starts as a fresh download.
            long localFileSize = file.length();

            // A local file at a known total is complete; one past it is not downloaded again: the
            // task is set PAUSED, FILE_CORRUPTED is reported, and no connection is opened.
            if (request.getTotalBytes() != 0 && localFileSize == request.getTotalBytes()) {
                listener.onProgress(request.getId(), 1.0f);
                setStatus(DownloadStatus.COMPLETED);
                return;
            }
            if (request.getTotalBytes() != 0 && localFileSize > request.getTotalBytes()) {
                setStatus(DownloadStatus.PAUSED);
                listener.onError(request.getId(), DownloadError.FILE_CORRUPTED);
                return;
            }
            // The resume offset is the bytes already on disk. For example, 4096 bytes on disk
            // gives a range start of 4096, and the downloaded count starts from there.
            request.setRangeStart(localFileSize);
            request.setDownloadedBytes(localFileSize);

            // 创建连接
            connection = httpClient.openConnection(request);
            if (connection == null) {
                listener.onError(request.getId(), DownloadError.CONNECTION_ERROR);
                return;
            }
            int statusCode = connection.getResponseCode();
            int times = 0;
            // 处理重定向，超过5次抛出异常
            while (statusCode == HttpURLConnection.HTTP_MOVED_PERM || statusCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                String location = connection.getHeaderField("Location");
                request.setUrl(new URL(new URL(request.getUrl()), location).toString());
                connection.disconnect();
                connection = httpClient.openConnection(request);
                statusCode = connection.getResponseCode();
                if (++times > 5) {
                    throw new IOException("Redirect over 5 times with this " + location);
                }
            }
            if (statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
                // 404
                listener.onError(request.getId(), DownloadError.HTTP_NOT_FOUND);
                return;
            }

            // A total the request already knows is kept. Otherwise the total is the bytes on disk
            // plus the response length, which on a resumed (Range) download covers only the rest.
            // An unknown length (-1) leaves the total to the end of the stream.
            final long total = connection.getContentLength();
            // onSizeReceived fires only when the request had no total before.
            if (request.getTotalBytes() == 0 && total != -1) {
                request.setTotalBytes(localFileSize + total);
                listener.onSizeReceived(request.getId(), localFileSize + total);
            }
            // A zero-length response is reported before the status ever becomes DOWNLOADING.
            if (total == 0) {
                listener.onError(request.getId(), DownloadError.CONTENT_LENGTH_IS_ZERO);
                return;
            }
            // A pause or cancel that came while connecting stands, and nothing is read.
            if (request.getStatus() == DownloadStatus.PAUSED) {
                setStatus(DownloadStatus.PAUSED);
                return;
            }
            if (request.getStatus() == DownloadStatus.CANCELLED) {
                return;
            }
            // The end-of-stream size check below relies on this status still holding when the loop
            // ends.
            setStatus(DownloadStatus.DOWNLOADING);
            bis = new BufferedInputStream(connection.getInputStream());

            // Opened in append mode when the file already has bytes, so new data lands after the
            // resume offset.
            bos = new BufferedOutputStream(new FileOutputStream(
                    request.getDirectory() + request.getFileName(), file.length() > 0));

            int n;
            byte[] buffer = new byte[2048];
            while ((n = bis.read(buffer)) != -1) {
                // 写数据
                bos.write(buffer, 0, n);

                request.setDownloadedBytes(request.getDownloadedBytes() + n);

                // Progress is sent only when the total is known, and at most once per 5 ms. For
                // example, 1024 of 4096 bytes is reported as 0.25.
                if (request.getTotalBytes() > 0 && System.currentTimeMillis() - lastProgressTime > 5) {
                    // 每5ms通知一次进度
                    listener.onProgress(request.getId(), (float) request.getDownloadedBytes() / request.getTotalBytes());
                    lastProgressTime = System.currentTimeMillis();
                }
                // 实时更新速度
                updateSpeed(n);
                // 任务已被暂停
                if (request.getStatus() == DownloadStatus.PAUSED) {
                    setStatus(DownloadStatus.PAUSED);
                    break;
                }
                // 已确定取消
                if (request.getStatus() == DownloadStatus.CANCELLED) {
                    break;
                }
            }
            // Flushed before file.length() is read, so bytes still held in the buffer count toward
            // the completion check.
            bos.flush();
            // With an unknown length, the file size after a full read becomes the total. The
            // DOWNLOADING check stops a paused or cancelled partial file from being taken as the
            // total.
            if (total == -1 && request.getStatus() == DownloadStatus.DOWNLOADING) {
                request.setTotalBytes(file.length());
                listener.onSizeReceived(request.getId(), file.length());
            }
            // Complete only when the file size equals the total. For example, 4096 bytes on disk
            // against a total of 4096 gives progress 1.0 and COMPLETED; a paused transfer falls
            // through with its PAUSED status.
            if (file.length() == request.getTotalBytes()) {
                // 下载成功
                listener.onProgress(request.getId(), 1.0f);
                setStatus(DownloadStatus.COMPLETED);
            }
        } catch (Exception e) {
            // The post-increment lets the first three exceptions retry (count 0, 1, 2) and the
            // fourth report an error. Streams are closed before the nested call reopens the file.
            if (retryCount++ < 3) {
                try {
                    closeStreams(bis, bos);
                    Thread.sleep(500);
                    download();
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            } else {
                // Only DOWNLOADING is turned into PAUSED, so a pause or cancel set by the user is
                // not overwritten.
                if (request.getStatus() == DownloadStatus.DOWNLOADING) {
                    setStatus(DownloadStatus.PAUSED);
                }
                listener.onError(request.getId(), DownloadError.DATA_RECEIVING_ERROR);
                e.printStackTrace();
            }
        } finally {
            // Runs on the early returns as well, so the connection opened above is always
            // disconnected.
            closeStreams(bis, bos);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    // 关闭资源
    private void closeStreams(BufferedInputStream bis,
                              BufferedOutputStream bos) {
        // Each stream is closed in its own try, so a failure closing the input still lets the
        // output close.
        if (bis != null) {
            try {
                bis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (bos != null) {
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 计算下载速度  并且每秒发出一次通知
     */
    private void updateSpeed(int n) {
        // Bytes are summed over a window of more than 1000 ms, then the sum divided by 1000 is
        // reported and the sum is reset. For example, 512000 bytes in a window gives 512.
        if (System.currentTimeMillis() - lastUpdateTime > 1000) {
            long speed = bytesSinceReport / 1000;
            lastUpdateTime = System.currentTimeMillis();
            bytesSinceReport = 0;

            // 通知下载速度
            listener.onSpeed(request.getId(), speed);
        } else {
            bytesSinceReport += n;
        }
    }

    /**
     * The request's status is updated before the listener is told, so a listener that reads the
     * request sees the new value.
     */
    private void setStatus(DownloadStatus status) {
        request.setStatus(status);
        listener.onStatusChanged(request.getId(), status);
    }
}

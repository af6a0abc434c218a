/*
 * Runs downloads through DefaultDownloadManager against a JDK HttpServer on the loopback address
 * that serves a fixed body. For each download id a listener collects every status event. One test
 * sends the body with no declared length and expects a complete, byte-identical file. The other
 * holds the server's answer back until a pause has been issued, then expects no DOWNLOADING event
 * and an empty file.
 */
package com.fenvifen.rdownload;

import com.gh.zcbox.AppTest;
import com.gh.zcbox.ZcBox;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Downloads through the app's DefaultDownloadManager from a file server on this machine. */
public class DownloadTaskTest extends AppTest {

    /**
     * 10000 zero bytes; the downloaded file is compared with it byte for byte.
     */
    private static final byte[] BODY = new byte[10000];

    private HttpServer files;

    @After
    public void stopFiles() {
        // Each test calls serve, so files is set before this runs; a delay of 0 stops the server
        // at once.
        files.stop(0);
    }

    private String serve(HttpHandler handler) throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the URL is built.
        files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        files.createContext("/", handler);
        files.start();
        return "http://127.0.0.1:" + files.getAddress().getPort() + "/file.bin";
    }

    private static void send(HttpExchange exchange, long length) throws IOException {
        // For HttpServer a length of 0 means a chunked body of any length with no Content-Length
        // header, while BODY.length declares the length.
        exchange.sendResponseHeaders(200, length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(BODY);
        }
    }

    private static List<DownloadStatus> start(String id, String url) {
        List<DownloadStatus> events = new CopyOnWriteArrayList<>();
        // The listener is registered before the download starts, so no early event is missed. The
        // list tolerates events added from other threads while the test reads it.
        DefaultDownloadManager.getInstance().addStatusListener(id, events::add);
        DefaultDownloadManager.getInstance().startDownload(new DownloadRequestBuilder().withUrl(url).withId(id)
                .withFileName(id + ".bin").withDirectory(ZcBox.Companion.getApp().getCacheDir() + "/").build());
        return events;
    }

    @Test
    public void aResponseWithoutLengthCompletesAtTheEndOfTheStream() throws Exception {
        String url = serve(exchange -> send(exchange, 0));
        List<DownloadStatus> events = start("no-length", url);
        // waitFor idles the main looper between checks, so events delivered through it reach the
        // list.
        waitFor(() -> events.contains(DownloadStatus.COMPLETED));
        assertArrayEquals(BODY, Files.readAllBytes(new File(ZcBox.Companion.getApp().getCacheDir(), "no-length.bin").toPath()));
        assertEquals(DownloadStatus.COMPLETED, DefaultDownloadManager.getInstance().getStatus("no-length"));
    }

    @Test
    public void aPauseWhileConnectingStands() throws Exception {
        // asked shows that the request has reached the server; answer holds the response until the
        // pause has been issued.
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch answer = new CountDownLatch(1);
        String url = serve(exchange -> {
            asked.countDown();
            try {
                answer.await();
            } catch (InterruptedException e) {
                // HttpHandler.handle may only throw IOException, so the interrupt is wrapped.
                throw new IOException(e);
            }
            send(exchange, BODY.length);
        });
        List<DownloadStatus> events = start("paused-early", url);
        assertTrue(asked.await(5, TimeUnit.SECONDS));
        DefaultDownloadManager.getInstance().pause("paused-early");
        answer.countDown();
        // Waiting for COMPLETED as well means a download that ignored the pause fails the
        // assertions below instead of timing out.
        waitFor(() -> events.contains(DownloadStatus.PAUSED) || events.contains(DownloadStatus.COMPLETED));
        assertFalse(events.contains(DownloadStatus.DOWNLOADING));
        // File.length is 0 both for a missing file and for an empty one, so either outcome passes.
        assertEquals(0, new File(ZcBox.Companion.getApp().getCacheDir(), "paused-early.bin").length());
    }
}

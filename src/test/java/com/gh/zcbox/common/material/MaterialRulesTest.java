/*
 * Exercises MaterialManager together with the download manager and the material DAO. The zip and
 * folder helpers are checked first. Downloaded materials are then applied into per-type folders,
 * their statuses are checked again after a re-init, and connectivity loss pauses only a running
 * download, which resumes after a re-init. A download that does not unzip is reported corrupted.
 * Materials point at files on the test API server, and a Recorder collects every listener
 * callback, with status code 2 awaited as the end of a successful download.
 */
package com.gh.zcbox.common.material;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenvifen.rdownload.DefaultDownloadManager;
import com.fenvifen.rdownload.DownloadError;
import com.fenvifen.rdownload.DownloadRequestQueue;
import com.fenvifen.rdownload.DownloadStatus;
import com.gh.zcbox.AppTest;
import com.gh.zcbox.ZcBox;
import com.gh.zcbox.common.data.Material;
import com.gh.zcbox.common.util.FileUtils;
import com.gh.zcbox.common.util.ZipUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MaterialRulesTest extends AppTest {

    private final MaterialManager manager = MaterialManager.getInstance();

    @Test
    public void unzipStaysInsideItsFolderCopyOverwritesAndDeleteEmptiesFolders() throws Exception {
        File dir = ZcBox.Companion.getApp().getCacheDir();
        File zip = new File(dir, "m.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // One nested entry, one whose name climbs out with "../", and one at the root; each
            // entry holds its own name, so a read shows where it came from.
            for (String name : new String[]{"a/b.txt", "../evil.txt", "c.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes("UTF-8"));
            }
        }
        File raw = new File(dir, "raw");
        ZipUtils.unzip(zip.getPath(), raw.getPath());
        assertEquals("a/b.txt", read(new File(raw, "a/b.txt")));
        // Had the "../" entry been followed out of raw, it would have landed directly in the cache
        // folder.
        assertFalse(new File(dir, "evil.txt").exists());
        // Extracting with the "a/" prefix returns only the matching entry, placed under the target
        // folder with its path kept.
        assertEquals(Collections.singletonList(new File(dir, "only/a/b.txt")),
                ZipUtils.unzip(zip.getPath(), new File(dir, "only").getPath(), "a/"));

        File game = new File(dir, "game");
        assertTrue(new File(game, "a").mkdirs());
        // The target already holds an old c.txt and an a folder, so the copy has to overwrite a
        // file and merge into an existing folder.
        Files.write(new File(game, "c.txt").toPath(), "old".getBytes("UTF-8"));
        ArrayList<String> copied = new ArrayList<>();
        assertTrue(FileUtils.copyDirectory(raw.getPath(), game.getPath(), copied, false));
        assertEquals("c.txt", read(new File(game, "c.txt")));
        // The order of the copied paths is not fixed, so they are sorted before being compared.
        Collections.sort(copied);
        assertEquals(new File(game, "a/b.txt").getPath() + "," + new File(game, "c.txt").getPath(), String.join(",", copied));
        // The folder is not empty, so deleteFile has to remove its whole tree.
        assertTrue(FileUtils.deleteFile(game.getPath()));
        assertFalse(game.exists());
    }

    @Test
    public void applyReplacesOnlyTheSamePathsAndStatusesSurviveARestart() throws Exception {
        // Each material's id names its source zip, and material() builds its URL on the test
        // server.
        Material graph = material("1001-graph-1", MaterialType.GRAPH, "files/materials/1001-graph-1.zip");
        Material live2d = material("1001-live2d-1", MaterialType.LIVE2D, "files/materials/1001-live2d-1.zip");
        download(graph);
        Recorder live2dEvents = download(live2d);
        // an applied model whose folder name only starts with the same name stays
        File otherModel = new File(MaterialDirector.getDirectoryFor(MaterialType.LIVE2D), "10011/model.txt");
        assertTrue(otherModel.getParentFile().mkdirs() && otherModel.createNewFile());
        Material other = material("10011-live2d-1", MaterialType.LIVE2D, "files/materials/10011-live2d-1.zip");
        // Status 1 and a path list make this row look like an already applied material, so it is
        // written straight to the DAO.
        other.setStatus(1);
        other.setPathList(otherModel.getPath());
        CountDownLatch inserted = new CountDownLatch(1);
        // The insert runs on the disk I/O executor, and the latch makes sure the row exists before
        // any activation.
        ZcBox.Companion.getApp().appExecutor.getDiskIoExecutor().execute(() -> {
            ZcBox.Companion.getApp().getMaterialDao().insert(other);
            inserted.countDown();
        });
        assertTrue(inserted.await(5, TimeUnit.SECONDS));
        manager.activate(graph);
        manager.activate(live2d);
        // Only live2d is awaited; graph's status is asserted afterwards.
        waitFor(() -> manager.getStatus(live2d.getId()) == 1);
        File normal = new File(MaterialDirector.getDirectoryFor(MaterialType.GRAPH), "1001_normal.txt");
        File model = new File(MaterialDirector.getDirectoryFor(MaterialType.LIVE2D), "1001/model.txt");
        assertTrue(normal.isFile() && model.isFile() && otherModel.isFile());
        assertEquals(1, manager.getStatus(graph.getId()));

        // Deleting removes only live2d's applied model, and its status goes back to 2, the value
        // it had after download; graph's file stays.
        manager.deleteAsync(live2d.getId());
        waitFor(() -> manager.getStatus(live2d.getId()) == 2);
        assertFalse(model.exists());
        assertTrue(normal.isFile());

        // Once the material is removed, activating it reports FILE_CORRUPTED, and its raw folder
        // and source zip are gone.
        manager.removeAsync(live2d.getId());
        manager.activate(live2d);
        waitFor(() -> live2dEvents.events.contains(DownloadError.FILE_CORRUPTED));
        assertFalse(new File(MaterialManager.baseDir + "/raw/1001-live2d-1").exists());
        assertFalse(new File(MaterialManager.baseDir + "/source/1001-live2d-1.zip").exists());
        // Re-initialising from the DAO stands for a restart: graph comes back as 1 and the removed
        // live2d as 0.
        manager.init(ZcBox.Companion.getApp().getMaterialDao());
        waitFor(() -> manager.getStatus(graph.getId()) == 1);
        assertEquals(0, manager.getStatus(live2d.getId()));
    }

    @Test
    public void lostConnectivityPausesOnlyRunningDownloadsWhichResumeAfterARestart() throws Exception {
        // This download finishes first, so its listener can show that connectivity loss leaves
        // finished downloads alone.
        Recorder finished = download(material("ui-03", MaterialType.UI, "files/materials/ui-03.zip"));
        Material game = material("game-apk", MaterialType.UI, "files/apks/com.huanmeng.zhanjian2-4300.apk");
        Recorder running = new Recorder();
        manager.addListener(game.getId(), running);
        DefaultDownloadManager downloads = DefaultDownloadManager.getInstance();
        // the task waits for this lock at its first progress report, so the pause comes mid-download
        synchronized (downloads) {
            manager.download(game);
            waitFor(() -> downloads.getStatus(game.getId()) == DownloadStatus.DOWNLOADING);
            // A DISCONNECTED wifi NetworkInfo sent with CONNECTIVITY_ACTION; idle delivers it
            // while the task is still blocked on the lock.
            NetworkInfo lost = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
            ZcBox.Companion.getApp().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                    .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, lost));
            idle();
        }
        File zip = new File(MaterialManager.baseDir + "/source/game-apk.zip");
        // After the lock is released the task writes some bytes and then reports PAUSED.
        waitFor(() -> zip.length() > 0 && running.events.contains(DownloadStatus.PAUSED));
        assertFalse(finished.events.contains(DownloadStatus.PAUSED));
        byte[] full;
        // The full file is fetched straight from the server, so the partial zip and the resumed
        // result can be compared with it.
        try (InputStream in = new URL(game.getResource()).openStream()) {
            full = in.readAllBytes();
        }
        assertTrue(zip.length() < full.length);

        // Dropping the task from the in-memory queue and re-initialising both managers stands for
        // a restart; the download then comes back as PAUSED.
        DownloadRequestQueue.getInstance().remove(game.getId());
        downloads.init(ZcBox.Companion.getApp());
        manager.init(ZcBox.Companion.getApp().getMaterialDao());
        waitFor(() -> downloads.getStatus(game.getId()) == DownloadStatus.PAUSED);
        // Downloading again resumes the paused file, and the result must match the full bytes
        // exactly.
        download(game);
        assertArrayEquals(full, Files.readAllBytes(zip.toPath()));
    }

    @Test
    public void aDownloadThatDoesNotUnzipIsReportedCorrupted() {
        // A plain text file served as a material cannot be unzipped.
        Material broken = material("ui-broken", MaterialType.UI, "files/materials/ui-01/home_bg.txt");
        Recorder events = new Recorder();
        manager.addListener(broken.getId(), events);
        manager.download(broken);
        waitFor(() -> events.events.contains(DownloadError.FILE_CORRUPTED));
        // No success code 2 may arrive, and the status stays 0.
        assertFalse(events.events.contains(2));
        assertEquals(0, manager.getStatus(broken.getId()));
    }

    private Recorder download(Material material) {
        Recorder recorder = new Recorder();
        manager.addListener(material.getId(), recorder);
        manager.download(material);
        // Status code 2 is the event awaited as a successful download.
        waitFor(() -> recorder.events.contains(2));
        return recorder;
    }

    private static Material material(String id, MaterialType type, String path) {
        Material material = new Material();
        material.setId(id);
        material.setType(type.toString());
        // The server's base URL has its "v1d1/" segment replaced with a file path on the same
        // server.
        material.setResource(server.baseUrl().replace("v1d1/", path));
        return material;
    }

    private static class Recorder implements MaterialListener {
        final List<Object> events = new CopyOnWriteArrayList<>();

        /**
         * Status codes, errors and statuses all go into one list, so a test can look for any of
         * them with contains.
         */
        @Override public void onStatusCode(int statusCode) { events.add(statusCode); }
        @Override public void onError(DownloadError error) { events.add(error); }
        @Override public void onStatusChanged(DownloadStatus status) { events.add(status); }
        /**
         * Progress is not recorded.
         */
        @Override public void onProgress(int progress) { }
    }
}

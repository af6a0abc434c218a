/*
 * Exercises the update check that runs when the main screen opens. Each test tells the test server
 * the newest version and update method, starts MainActivity and looks for a shown
 * UpdateDialogFragment. The tests cover the download with progress in the dialog and a
 * notification, the install-permission hand-off and the install intent. They also cover the
 * clean-up on close, the once-a-day, every-open and forced policies, version comparison and server
 * errors. Storage permission is granted before each test so start-up does not stop at a permission
 * request.
 */
package com.gh.zcbox.view.main;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.fenvifen.rdownload.DefaultDownloadManager;
import com.fenvifen.rdownload.DownloadStatus;
import com.fenvifen.rdownload.DownloadUtil;
import com.gh.zcbox.AppTest;
import com.gh.zcbox.R;
import com.gh.zcbox.common.material.MaterialManager;
import com.gh.zcbox.common.util.SPUtils;
import com.gh.zcbox.common.util.VersionUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends AppTest {

    /** Each case gets its own version: the download queue and SPUtils keep their state between tests. */
    private static int cases;

    /**
     * Gives 1.2.1, 1.2.2 and so on, all newer than the app's 1.1.4; since the download id is
     * derived from the version, ids never collide between cases.
     */
    private static String newVersion(boolean force, String policy) {
        String version = "1.2." + (++cases);
        server.setNewestVersion("zbox", version);
        server.setUpdateMethod("zbox", force, policy);
        return version;
    }

    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Returns the first added UpdateDialogFragment, or null; the isAdded check skips fragments
     * that are no longer attached.
     */
    private static UpdateDialogFragment dialog(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UpdateDialogFragment && f.isAdded()) return (UpdateDialogFragment) f;
        }
        return null;
    }

    /** Opens the app; waits for the update dialog, or (not expected) checks it stays away for 1.5 s. */
    private static UpdateDialogFragment start(MainActivity[] main, boolean expected) {
        // The activity goes out through an array so the lambdas below can read the current
        // instance.
        main[0] = startMain();
        long end = System.currentTimeMillis() + 1500;
        // When expected is true the deadline plays no part and only a shown dialog ends the wait;
        // when false the wait ends after 1.5 s, and a dialog appearing first makes the assertion
        // fail.
        waitFor(() -> dialog(main[0]) != null || !expected && System.currentTimeMillis() > end);
        assertEquals(expected, dialog(main[0]) != null);
        return dialog(main[0]);
    }

    private static TextView view(UpdateDialogFragment dialog, int id) {
        return dialog.getView().findViewById(id);
    }

    @Test
    public void updateDownloadsWithProgressInstallsAndCancels() throws Exception {
        String version = newVersion(false, "EVERY_TIME_OPEN");
        MainActivity[] main = new MainActivity[1];
        UpdateDialogFragment dialog = start(main, true);
        assertTrue(server.requests().contains("GET /v1d1/apks/zbox/versions:newest?channel=default"));
        assertEquals("最新版本 V" + version, view(dialog, R.id.version_tv).getText().toString());
        assertTrue(view(dialog, R.id.content_tv).getText().toString().contains("新增舰娘立绘素材"));

        TextView download = view(dialog, R.id.download_tv);
        NotificationManager notifications = (NotificationManager) main[0].getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> texts = new ArrayList<>();
        // Records every text set on the download button, plus the text of each active notification
        // read right after, so progress in both places is captured.
        download.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
            public void onTextChanged(CharSequence s, int a, int b, int c) {}
            public void afterTextChanged(Editable s) {
                texts.add(s.toString());
                new Handler().postAtFrontOfQueue(() -> shadowOf(notifications).getAllNotifications()
                        .forEach(n -> texts.add(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())));
            }
        });
        // The same id names the download task and the saved APK file.
        String id = DownloadUtil.generateUniqueId("default" + version);
        DefaultDownloadManager manager = DefaultDownloadManager.getInstance();
        // Inside the block the second tap finds the task downloading and only shows the
        // in-progress toast instead of starting again.
        synchronized (manager) { // holds the task at its first progress report
            download.performClick();
            assertEquals("开始下载更新，请稍候", toastText());
            waitFor(() -> manager.getStatus(id) == DownloadStatus.DOWNLOADING);
            download.performClick();
            assertEquals("更新下载中，请稍候", toastText());
        }
        waitFor(() -> "立即安装".equals(download.getText().toString()));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.matches("下载中 \\d+%")));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.matches("正在下载更新，已下载\\d+%")));
        assertNotNull(notifications.getNotificationChannel("zbox_update"));
        // The progress notification is gone once the download completes.
        assertEquals(0, shadowOf(notifications).size());
        // Without install permission the app shows a toast and opens the unknown-sources settings
        // for its own package.
        assertEquals("需要您提供安装权限来更新应用", toastText());
        Intent settings = shadowOf(main[0]).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals("package:com.gh.zcbox", settings.getDataString());
        File apk = new File(MaterialManager.baseDir, id + ".apk");
        // 131,072 bytes is 128 KiB, the least size that counts as a real file.
        assertTrue(apk.length() > 131072);

        // Once installs are allowed, tapping again starts the install intent on a content URI for
        // the file; a single APK request proves the saved file was reused.
        shadowOf(main[0].getPackageManager()).setCanRequestPackageInstalls(true);
        idle();
        download.performClick();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.gh.zcbox/external_storage/ZBox/" + id + ".apk", install.getDataString());
        String apkRequest = "GET /files/apks/zbox-" + version + ".apk";
        assertEquals(1, server.requests().stream().filter(apkRequest::equals).count());

        idle();
        // Closing the dialog stores today's date as yyyy-MM-dd and deletes the downloaded APK.
        view(dialog, R.id.click_target).performClick();
        idle();
        assertFalse(dialog.isAdded());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()),
                SPUtils.getString("sp_key_notice_date"));
        waitFor(() -> !apk.exists());

        // On the next open the file is gone, so the download starts again and the APK is requested
        // a second time.
        dialog = start(main, true);
        view(dialog, R.id.download_tv).performClick();
        assertEquals("开始下载更新，请稍候", toastText());
        waitFor(() -> server.requests().stream().filter(apkRequest::equals).count() == 2);
    }

    @Test
    public void policiesVersionsAndErrorsDecideTheDialog() throws Exception {
        MainActivity[] main = new MainActivity[1];
        // ONCE_A_DAY: after a close stores today's date, the next start shows nothing; a past date
        // makes it show again.
        newVersion(false, "ONCE_A_DAY");
        view(start(main, true), R.id.click_target).performClick();
        start(main, false);
        SPUtils.saveString("sp_key_notice_date", "2000-01-01");
        view(start(main, true), R.id.click_target).performClick();
        start(main, false);
        // EVERY_TIME_OPEN shows the dialog on each start, even on the same day.
        server.setUpdateMethod("zbox", false, "EVERY_TIME_OPEN");
        view(start(main, true), R.id.click_target).performClick();
        start(main, true);

        newVersion(true, "ONCE_A_DAY");
        // A forced update cannot be cancelled; closing it finishes the activity within 600 ms
        // while the dialog stays added.
        UpdateDialogFragment forced = start(main, true);
        assertFalse(forced.isCancelable());
        view(forced, R.id.click_target).performClick();
        shadowOf(main[0].getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(main[0].isFinishing());
        assertTrue(forced.isAdded());

        // The current version 1.1.4 and the older 1.0.9 both show no dialog.
        server.setNewestVersion("zbox", "1.1.4");
        start(main, false);
        server.setNewestVersion("zbox", "1.0.9");
        start(main, false);

        ShadowToast.reset();
        // A 404 fails silently, while a 500 shows the response's reason text as a toast.
        server.failNext(404);
        start(main, false);
        assertNull(toastText());
        server.failNext(500);
        start(main, false);
        assertEquals("Internal Server Error", toastText());
    }

    @Test
    public void aRecreatedScreenShowsOnlyWholeUpdateDialogs() {
        String version = newVersion(false, "EVERY_TIME_OPEN");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch()).setup();
        waitFor(() -> dialog(controller.get()) != null);
        controller.recreate();
        waitFor(() -> dialog(controller.get()) != null);
        // After re-creation, every added update dialog must show its full version text.
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof UpdateDialogFragment && f.isAdded()) {
                assertEquals("最新版本 V" + version, view((UpdateDialogFragment) f, R.id.version_tv).getText().toString());
            }
        }
    }

    @Test
    public void compareVersionsByNumbers() {
        // The results are 1 when the second version is newer, -1 when the first is newer, 0 when
        // equal and -2 for a null or a different number of parts. Parts compare as numbers, so
        // 1.9.9 against 1.10.0 gives 1 because 9 < 10.
        assertEquals(1, VersionUtils.compareVersions("1.1.4", "1.2.0"));
        assertEquals(1, VersionUtils.compareVersions("1.9.9", "1.10.0"));
        assertEquals(-1, VersionUtils.compareVersions("2.0.0", "1.10.10"));
        assertEquals(0, VersionUtils.compareVersions("1.1.4", "1.1.4"));
        assertEquals(-2, VersionUtils.compareVersions("1.2", "1.2.0"));
        assertEquals(-2, VersionUtils.compareVersions(null, "1.2.0"));
    }
}

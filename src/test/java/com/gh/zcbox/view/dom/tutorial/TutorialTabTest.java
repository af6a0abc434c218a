/*
 * Drives the tutorial tab's two cards. The tutorial card opens a web page in a GhostActivity. The
 * game card's ProgressView label follows the download, the installed package and the install
 * permission. Clicks are spaced past the card's 800 ms guard, downloads are paused by holding the
 * download manager's monitor, and package installs and removals are faked in the package manager
 * and then broadcast. @Before resets the state that singletons keep between tests.
 */
package com.gh.zcbox.view.dom.tutorial;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fenvifen.rdownload.DefaultDownloadManager;
import com.fenvifen.rdownload.DownloadStatus;
import com.gh.zcbox.AppTest;
import com.gh.zcbox.R;
import com.gh.zcbox.common.view.GhostActivity;
import com.gh.zcbox.common.widget.ProgressView;
import com.gh.zcbox.view.dom.DomFragment;
import com.gh.zcbox.view.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.util.zip.ZipInputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class TutorialTabTest extends AppTest {

    /**
     * The game's package name, also used as the download id and as the apk file name.
     */
    private static final String GAME = "com.huanmeng.zhanjian2";
    /** A throwaway self-signed certificate: the game as signed by someone else. */
    private static final String OTHER_CERT = "MIIBdjCCAR2gAwIBAgIUKi+9VPxIs8WgWFy8ZdS+DUxHxiswCgYIKoZIzj0EAwIwEDEOMAwGA1UEAwwFb3RoZXIwIBcNMjYxMjEy"
            + "MjE0MTM2WhgPMjEyNjExMTgyMTQxMzZaMBAxDjAMBgNVBAMMBW90aGVyMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAECUR/zOTF"
            + "Q3qLiV+ZWxNUlS1JGmig4nH7ISPDYTP1x5TNcDEn1h+667qJRyTSfMoX6ZYw/HYzapGDHhZ0cpMh6aNTMFEwHQYDVR0OBBYEFBr7"
            + "duktfQ1CCCRAI+JXOp/aH94CMB8GA1UdIwQYMBaAFBr7duktfQ1CCCRAI+JXOp/aH94CMA8GA1UdEwEB/wQFMAMBAf8wCgYIKoZI"
            + "zj0EAwIDRwAwRAIgfGmPMgSd15QcliHVfKDg78Uqd+5sijbOaiV8P5V9tRQCIAqRSZYEVvpe/x8n9y30x/BNEw4+cqfVyRHaUnb2"
            + "myur";

    /**
     * The singleton, so downloads left by an earlier test are still visible here.
     */
    private final DefaultDownloadManager manager = DefaultDownloadManager.getInstance();

    /** The download queue is kept from the first test in this JVM (static); align to it. */
    @Before
    public void alignWithStaticState() {
        // Pins the newest version that the server reports for this app.
        server.setNewestVersion("zbox", "1.1.4");
        // Cancels any game download left by an earlier test.
        manager.cancel(GAME);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static ViewPager cards(MainActivity main) {
        for (Fragment dom : main.getSupportFragmentManager().getFragments()) {
            if (dom instanceof DomFragment) {
                for (Fragment f : dom.getChildFragmentManager().getFragments()) {
                    if (f instanceof DomTutorialFragment) return f.getView().findViewById(R.id.viewpager);
                }
            }
        }
        throw new AssertionError("no tutorial tab");
    }

    private static String text(View card, int id) {
        View v = card.findViewById(id);
        // A ProgressView gives its label through getText; any other id is read as a TextView.
        return v instanceof ProgressView ? ((ProgressView) v).getText() : ((TextView) v).getText().toString();
    }

    /**
     * Static, so the click spacing also holds from one test to the next.
     */
    private static long lastClick;

    /** The card's control, once the 800 ms in which the card takes no second click have passed. */
    private static void click(ProgressView control, boolean longClick) throws InterruptedException {
        // 10 ms over the 800 ms guard; on the first call lastClick is 0, the difference is
        // negative and there is no wait.
        Thread.sleep(Math.max(0, lastClick + 810 - System.currentTimeMillis()));
        if (longClick) control.performLongClick();
        else control.performClick();
        // Taken after the click, so the next click is spaced from the moment this one happened.
        lastClick = System.currentTimeMillis();
        idle();
    }

    private static void positive() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    private static void packageEvent(String action, boolean installedBySomeoneElse, boolean system) {
        if (installedBySomeoneElse) {
            PackageInfo info = new PackageInfo();
            info.packageName = GAME;
            // The signature is built from the certificate, which marks the installed game as
            // signed by someone else.
            info.signatures = new Signature[]{new Signature(Base64.decode(OTHER_CERT, Base64.DEFAULT))};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = GAME;
            // With the system flag, the tests expect the card to treat the package differently.
            info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        } else {
            // The other branch removes the package, as an uninstall would.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(GAME);
        }
        // Broadcasts with a package: URI, in the form the system uses for package events.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action, Uri.parse("package:" + GAME)));
    }

    /** Starts the download and pauses it while the task waits at its first progress report. */
    private void downloadAndPause(View game, ProgressView control) throws InterruptedException {
        // Holding the manager's monitor blocks the task at its first progress report. The first
        // click starts the download, the label then reads "暂停", and the second click pauses it
        // mid-download.
        synchronized (manager) {
            click(control, false);
            waitFor(() -> "暂停".equals(control.getText()));
            click(control, false);
        }
        // The lock has to be released before the paused label can appear.
        waitFor(() -> "继续下载".equals(control.getText()));
        assertTrue(text(game, R.id.descView).endsWith("% - 已暂停，长按可以删除下载"));
    }

    @Test
    public void tutorialCardOpensThePageAndGameCardDownloadsPausesResumesAndInstalls() throws Exception {
        MainActivity main = startMain();
        ViewPager pager = cards(main);
        View game = pager.getChildAt(0);
        View tutorial = pager.getChildAt(1);
        ProgressView control = game.findViewById(R.id.progressView);
        // Waits for the game control's first label and for the tutorial title to arrive from the
        // server.
        waitFor(() -> "立即下载".equals(control.getText()) && "素材使用教程".equals(text(tutorial, R.id.titleView)));
        assertEquals("战舰少女R魔改版", text(game, R.id.titleView));

        tutorial.findViewById(R.id.cardView).performClick();
        GhostActivity ghost = Robolectric.buildActivity(GhostActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        WebView page = ghost.findViewById(R.id.webview);
        String pageUrl = server.baseUrl().replace("v1d1/", "files/pages/tutorial.html");
        assertEquals(pageUrl, page.getUrl());
        // No page actually loads here, so the client's finished callback is called directly; it
        // shows the toolbar with the page title.
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
        assertEquals(View.VISIBLE, ghost.findViewById(R.id.toolbar_ll).getVisibility());
        assertEquals(page.getTitle(), ((TextView) ghost.findViewById(R.id.toolbar_title_tv)).getText().toString());

        downloadAndPause(game, control);
        // Resumes the paused download.
        click(control, false);
        waitFor(() -> "立即安装".equals(control.getText()));
        assertEquals("100%", text(game, R.id.descView));
        File apk = new File(DomTutorialViewModel.Companion.getBaseDir() + GAME + ".apk");
        int entries = 0;
        // The apk is a zip file; reading each entry to its end shows the resumed file is whole,
        // with three entries.
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(apk))) {
            byte[] buffer = new byte[8192];
            for (; zip.getNextEntry() != null; entries++) {
                while (zip.read(buffer) > 0) ;
            }
        }
        assertEquals(3, entries);
        String apkRequest = "GET /files/apks/" + GAME + "-4300.apk";
        // Exactly two requests for the apk: the first start and the resume.
        assertEquals(2, server.requests().stream().filter(apkRequest::equals).count());

        // AppTest turns off install permission, so this click shows a toast and opens the
        // unknown-sources settings.
        click(control, false);
        assertEquals("安装战舰少女R魔改版需要您提供安装权限来安装应用", toastText());
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(main).getNextStartedActivity().getAction());
        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
        // With permission granted, the click starts a view Intent for the apk through a content
        // URI.
        click(control, false);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://com.gh.zcbox/external_storage/ZBox/" + GAME + ".apk", install.getDataString());
    }

    @Test
    public void packagesAndDownloadsDecideTheGameCardState() throws Exception {
        MainActivity main = startMain();
        View game = cards(main).getChildAt(0);
        ProgressView control = game.findViewById(R.id.progressView);
        waitFor(() -> "立即下载".equals(control.getText()));

        // A game signed by someone else changes the label. With the system flag the label goes
        // back to "立即下载", and without it the label changes again.
        packageEvent(Intent.ACTION_PACKAGE_ADDED, true, false);
        waitFor(() -> "反和谐下载".equals(control.getText()));
        assertEquals("魔改前必须先安装此版本", text(game, R.id.descView));
        packageEvent(Intent.ACTION_PACKAGE_REPLACED, true, true);
        waitFor(() -> "立即下载".equals(control.getText()));
        packageEvent(Intent.ACTION_PACKAGE_REPLACED, true, false);
        waitFor(() -> "反和谐下载".equals(control.getText()));

        downloadAndPause(game, control);
        // A freshly started MainActivity reads the paused state back from the manager.
        MainActivity reopened = startMain();
        View reopenedGame = cards(reopened).getChildAt(0);
        ProgressView reopenedControl = reopenedGame.findViewById(R.id.progressView);
        waitFor(() -> "继续下载".equals(reopenedControl.getText()));
        assertTrue(text(reopenedGame, R.id.descView).matches("\\d+% - 已暂停，长按可以删除下载"));

        // Resumes on the first screen's control; with the foreign-signed game still installed, the
        // finished download offers a different install label.
        click(control, false);
        waitFor(() -> "反和谐安装".equals(control.getText()));
        // This click asks for confirmation; confirming starts an uninstall of the game.
        click(control, false);
        positive();
        Intent uninstall = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:" + GAME, uninstall.getDataString());

        // Once the package is gone, the downloaded apk can be installed directly.
        packageEvent(Intent.ACTION_PACKAGE_REMOVED, false, false);
        waitFor(() -> "立即安装".equals(control.getText()));
        // A long click and confirmation delete the download, so the apk file is gone and the
        // manager no longer knows the id.
        click(control, true);
        positive();
        waitFor(() -> "立即下载".equals(control.getText()));
        assertFalse(new File(DomTutorialViewModel.Companion.getBaseDir() + GAME + ".apk").exists());
        assertEquals(DownloadStatus.UNKNOWN, manager.getStatus(GAME));

        // With no active network, a click only shows the network toast.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(control, false);
        assertEquals(main.getString(R.string.network_unavailable), toastText());
    }
}

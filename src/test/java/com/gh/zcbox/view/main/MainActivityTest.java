/*
 * Checks the main screen under Robolectric: the splash hand-off, the two tabs and their stat
 * events, and the return to the first tutorial page on a download intent, also after re-creation.
 * It also covers the two-press back exit, the one-time clean-up on a fresh install and the storage
 * permission flow. grant pre-grants WRITE_EXTERNAL_STORAGE where a test must not stop at the
 * permission request. awaitDiskIo lets a test wait on the disk IO executor before checking files.
 */
package com.gh.zcbox.view.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.Checkable;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.gh.zcbox.AppTest;
import com.gh.zcbox.R;
import com.gh.zcbox.ZcBox;
import com.gh.zcbox.common.material.MaterialDirector;
import com.gh.zcbox.common.util.IntentUtils;
import com.gh.zcbox.common.util.SPUtils;
import com.gh.zcbox.view.SplashActivity;
import com.gh.zcbox.view.dom.DomFragment;
import com.gh.zcbox.view.manager.ManagerFragment;
import com.tencent.stat.StatService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Queues a countdown on the disk IO executor and fails unless it runs within 5 seconds; the
     * clean-up checks rely on it running after the work start-up submitted there.
     */
    private static void awaitDiskIo() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        ZcBox.Companion.getApp().appExecutor.getDiskIoExecutor().execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void tabsBackKeyAndTutorialFromTheRealStart() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash finishes during setup and leaves the MainActivity intent as its next started
        // activity.
        assertTrue(splash.isFinishing());
        grant();
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        MainActivity main = controller.get();
        idle();
        ViewPager pager = main.findViewById(R.id.view_pager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        Checkable domTab = main.findViewById(R.id.tab_dom_checkable);
        Checkable managerTab = main.findViewById(R.id.tab_manager_checkable);
        assertTrue(adapter.getItem(0) instanceof DomFragment);
        assertTrue(adapter.getItem(1) instanceof ManagerFragment);
        // Cleared so that indexes 0 and 1 hold exactly the two tab clicks below.
        StatService.EVENTS.clear();

        main.findViewById(R.id.tab_manager_checkable).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(managerTab.isChecked() && !domTab.isChecked());
        main.findViewById(R.id.tab_dom_checkable).performClick();
        idle();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(domTab.isChecked() && !managerTab.isChecked());
        assertEquals("click_manager", StatService.EVENTS.get(0).eventId);
        assertEquals("click_dom", StatService.EVENTS.get(1).eventId);

        ViewPager domPager = adapter.getItem(0).getView().findViewById(R.id.vp_bottom);
        // The tutorial pager is moved to page 2 and the manager tab chosen; the download intent
        // delivered through newIntent must bring both pagers back to page 0.
        domPager.setCurrentItem(2);
        main.findViewById(R.id.tab_manager_checkable).performClick();
        IntentUtils.startMainActivityWithDownload(main);
        controller.newIntent(shadowOf(main).getNextStartedActivity());
        idle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, domPager.getCurrentItem());

        // after a re-creation the restored pages are the ones brought back to the tutorial
        controller.recreate();
        main = controller.get();
        idle();
        // Looked up again because the views found earlier belong to the destroyed instance.
        ViewPager restoredDomPager = main.findViewById(R.id.vp_bottom);
        restoredDomPager.setCurrentItem(2);
        IntentUtils.startMainActivityWithDownload(main);
        controller.newIntent(shadowOf(main).getNextStartedActivity());
        idle();
        assertEquals(0, restoredDomPager.getCurrentItem());

        // The first press only shows the exit hint; a second press right after finishes the
        // activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertEquals("再点一次退出", toastText());
    }

    @Test
    public void backClosesOnlyWithin600ms() throws InterruptedException {
        grant();
        MainActivity main = startMain();
        main.onBackPressed();
        // 650 ms is past the 600 ms window, so the second press counts as a first press again and
        // the third, right after it, closes the screen.
        Thread.sleep(650);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void firstInstallCleanUpRunsOnce() throws Exception {
        // A flag of 0 marks a fresh install: start-up deletes the whole root folder (here holding
        // an audio folder) and sets the flag to 1.
        SPUtils.saveInt("fresh_install", 0);
        File root = new File(MaterialDirector.rootPath);
        new File(root, "audio").mkdirs();
        grant();
        startMain();
        awaitDiskIo();
        assertFalse(root.exists());
        assertEquals(1, SPUtils.getInt("fresh_install"));

        // With the flag at 1 a second start leaves the re-created root alone.
        assertTrue(root.mkdirs());
        startMain();
        awaitDiskIo();
        assertTrue(root.exists());
    }

    @Test
    public void deniedPermissionAsksAgainThenOpensSettings() {
        // No grant here, so start-up asks for the storage permission.
        MainActivity main = startMain();
        ShadowActivity shadow = shadowOf(main);
        ShadowActivity.PermissionsRequest first = shadow.getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, first.requestedPermissions);
        int[] denied = {PackageManager.PERMISSION_DENIED};

        // A first denial shows the permission dialog; its positive button asks again with a new
        // request.
        main.onRequestPermissionsResult(first.requestCode, first.requestedPermissions, denied);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.permission_title), dialog.getTitleView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        ShadowActivity.PermissionsRequest second = shadow.getLastRequestedPermission();
        assertNotSame(first, second);

        main.onRequestPermissionsResult(second.requestCode, second.requestedPermissions, denied);
        // After a second denial the same dialog stays shown, and its positive button now opens the
        // app's details page in system settings.
        assertTrue(dialog.isShowing());
        while (shadow.getNextStartedActivity() != null) ;
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent settings = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:com.gh.zcbox"), settings.getData());
    }
}

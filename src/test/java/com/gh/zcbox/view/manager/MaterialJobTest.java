/*
 * Walks material sets through download, apply, restore and removal on the real screens. It goes
 * from the general UI card on the first tab into a GhostActivity list, then through the manager
 * tab's local list, including delete and pull-to-refresh. Action buttons are pressed through tap,
 * which spaces presses at least 810 ms apart and waits for the button text to change. lastTap is
 * shared by tap and the direct clicks that must respect the same spacing. withText finds views by
 * their shown text.
 */
package com.gh.zcbox.view.manager;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.gh.zcbox.AppTest;
import com.gh.zcbox.R;
import com.gh.zcbox.common.material.MaterialDirector;
import com.gh.zcbox.common.material.MaterialManager;
import com.gh.zcbox.common.material.MaterialType;
import com.gh.zcbox.common.view.GhostActivity;
import com.gh.zcbox.view.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MaterialJobTest extends AppTest {

    /** ClickUtils drops a second tap on the same view id within 800 ms of wall-clock time. */
    private static long lastTap;

    @Test
    public void downloadApplyRestoreAndManage() throws Exception {
        MainActivity main = startMain();
        waitFor(() -> withText(main.getWindow().getDecorView(), main.getString(R.string.dom_general_ui)) != null);
        View card = withText(main.getWindow().getDecorView(), main.getString(R.string.dom_general_ui));
        while (card.getId() != R.id.cardView) card = (View) card.getParent();
        card.performClick();
        GhostActivity ghost = Robolectric.buildActivity(GhostActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = ghost.findViewById(R.id.base_recycler_rv);
        // More than two rows guarantees the first two rows exist.
        waitFor(() -> list.getChildCount() > 2);
        TextView first = list.getChildAt(0).findViewById(R.id.actionTextView);
        TextView second = list.getChildAt(1).findViewById(R.id.actionTextView);
        // The file in the game's UI folder that applying a set writes and restoring removes.
        File game = new File(MaterialDirector.getDirectoryFor(MaterialType.UI), "home_bg.txt");

        ShadowToast.reset();
        // The first tap asks for storage permission; granting it through
        // onRequestPermissionsResult lets the download run until the button offers use and the
        // custom done toast shows.
        first.performClick();
        lastTap = System.currentTimeMillis();
        ShadowActivity.PermissionsRequest asked = shadowOf(ghost).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ghost.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> "使用".contentEquals(first.getText()) && ShadowToast.showedCustomToast("下载完成", R.id.toast_text_tv));
        assertTrue(new File(MaterialManager.baseDir + "/raw/ui-01/home_bg.txt").isFile());
        tap(first, "还原");
        // Applying the first set copies its file into the game folder and switches its button to
        // restore.
        assertEquals(read(new File(MaterialManager.baseDir + "/raw/ui-01/home_bg.txt")), read(game));
        MaterialDialog launch = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("资源魔改成功，快前往游戏查看效果吧！", launch.getTitleView().getText().toString());
        launch.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        MaterialDialog install = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("请先安装：战舰少女R魔改版", install.getTitleView().getText().toString());
        // The launch dialog leads on to an install dialog, whose positive button starts a screen
        // with the download flag set.
        install.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(shadowOf(ghost).getNextStartedActivity().getBooleanExtra("action_start_download", false));

        ShadowToast.reset();
        tap(second, "使用");
        waitFor(() -> ShadowToast.showedCustomToast("下载完成", R.id.toast_text_tv));
        tap(second, "还原");
        // Applying the second set returns the first set's button to use, so only one set is
        // applied at a time.
        waitFor(() -> "使用".contentEquals(first.getText()));
        assertEquals(read(new File(MaterialManager.baseDir + "/raw/ui-02/home_bg.txt")), read(game));
        tap(second, "使用");
        // Restoring the applied set removes the game file.
        assertFalse(game.exists());

        main.findViewById(R.id.tab_manager_checkable).performClick();
        // The manager tab shows a count of two for the two downloaded sets.
        waitFor(() -> withText(main.getWindow().getDecorView(), "2个") != null);
        View uiCard = withText(main.getWindow().getDecorView(), "UI界面");
        while (!(uiCard.getParent() instanceof RecyclerView)) uiCard = (View) uiCard.getParent();
        uiCard.performClick();
        GhostActivity local = Robolectric.buildActivity(GhostActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView localList = local.findViewById(R.id.base_recycler_rv);
        waitFor(() -> localList.getChildCount() == 3);
        assertEquals("使用", ((TextView) localList.getChildAt(0).findViewById(R.id.actionTextView)).getText().toString());
        // A long press asks for confirmation and then deletes the first set.
        localList.getChildAt(0).findViewById(R.id.container).performLongClick();
        MaterialDialog delete = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定删除该素材？", delete.getTitleView().getText().toString());
        delete.getActionButton(DialogAction.POSITIVE).performClick();
        // a tap on the last row before the list is redrawn, when its position is past the list, does nothing
        Thread.sleep(Math.max(0, lastTap + 810 - System.currentTimeMillis()));
        localList.getChildAt(1).findViewById(R.id.actionTextView).performClick();
        // After the redraw one set is left, and both its unpacked folder and its zip are gone.
        waitFor(() -> localList.getChildCount() == 2 && withText(main.getWindow().getDecorView(), "1个") != null);
        assertEquals("港口·夜色", ((TextView) localList.getChildAt(0).findViewById(R.id.titleView)).getText().toString());
        assertFalse(new File(MaterialManager.baseDir + "/raw/ui-01").exists());
        assertFalse(new File(MaterialManager.baseDir + "/source/ui-01.zip").exists());

        SwipeRefreshLayout refresh = local.findViewById(R.id.refresh_layout);
        long t = SystemClock.uptimeMillis();
        // A pull from y 10 to 1200 in 20 px steps, every event sharing time t, starts the refresh
        // gesture.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 20; y <= 1200; y += 20) refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1200, 0));
        assertTrue(refresh.isRefreshing());
        // the gesture's listener call waits for the spinner animation, which Robolectric does not run
        ((SwipeRefreshLayout.OnRefreshListener) local.getSupportFragmentManager().findFragmentById(R.id.container_fl)).onRefresh();
        waitFor(() -> !refresh.isRefreshing());
        // A refresh keeps the same two rows.
        assertEquals(2, localList.getChildCount());
    }

    /**
     * Waits until 810 ms after the last tap, which is 800 ms plus a 10 ms margin, then records the
     * new tap time before clicking.
     */
    private static void tap(TextView action, String after) throws InterruptedException {
        Thread.sleep(Math.max(0, lastTap + 810 - System.currentTimeMillis()));
        lastTap = System.currentTimeMillis();
        action.performClick();
        waitFor(() -> after.contentEquals(action.getText()));
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text matches, or
     * null; contentEquals compares any CharSequence with the String.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

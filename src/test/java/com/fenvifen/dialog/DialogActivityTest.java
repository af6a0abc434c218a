/*
 * Checks DialogActivity when it is given a class name in its "fragment" extra. An ordinary
 * fragment becomes the activity's content and the activity stays open. A dialog fragment is shown
 * as a dialog that cannot be cancelled, and the activity finishes once that dialog is dismissed. A
 * class that is not a fragment makes the activity finish straight away.
 */
package com.fenvifen.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ContextThemeWrapper;

import com.gh.zcbox.AppTest;
import com.gh.zcbox.R;
import com.gh.zcbox.view.common.WebViewFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class DialogActivityTest extends AppTest {

    /**
     * Asserts that the manifest resolves the Intent, runs the activity through setup, and then
     * idles the main looper so posted work is done before the caller asserts.
     */
    private static DialogActivity open(String fragment) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class).putExtra("fragment", fragment);
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        DialogActivity activity = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void hostsPlainFragmentOrDialogAndFinishesWithTheDialog() {
        DialogActivity plain = open(WebViewFragment.class.getName());
        Fragment content = plain.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(content instanceof WebViewFragment);
        // The extra that named the fragment is also found in the hosted fragment's arguments.
        assertEquals(WebViewFragment.class.getName(), content.getArguments().getString("fragment"));
        assertNotNull(plain.findViewById(R.id.webview));
        assertFalse(plain.isFinishing());

        DialogActivity host = open(BaseDialogFragment.class.getName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        // The dialog's context carries the transparent dialog theme from the library's own
        // resources.
        assertEquals(com.fenvifen.R.style.DialogWindowTransparent, ((ContextThemeWrapper) dialog.getContext()).getThemeResId());
        assertFalse(host.isFinishing());
        dialog.dismiss();
        // Dismissal work posted to the main looper has to run before the activity can be seen
        // finishing.
        idle();
        assertTrue(host.isFinishing());

        // String is not a fragment, so the activity finishes at once.
        assertTrue(open(String.class.getName()).isFinishing());
    }
}

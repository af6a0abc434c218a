/*
 * Shows a short or long toast built from the app's toast_text layout and placed near the bottom of
 * the screen. Both methods drop null or empty messages and hand all view work to the app's main
 * executor.
 */
package com.gh.zcbox.common.util;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gh.zcbox.R;
import com.gh.zcbox.ZcBox;

public class ToastUtils {

    public static void showShort(String message) {
        if (TextUtils.isEmpty(message)) return;

        // The toast is built on the app's main executor, posted after the caller's work, so it appears only
        // after this method has returned.
        ZcBox.Companion.getApp().appExecutor.getMainExecutor().execute(() -> {
            Toast toast = new Toast(ZcBox.Companion.getApp());

            // With a null parent, the layout params of the layout's root are not applied; the
            // toast supplies its own window.
            View view = LayoutInflater.from(ZcBox.Companion.getApp()).inflate(R.layout.toast_text, null);
            TextView toastTv = view.findViewById(R.id.toast_text_tv);
            toastTv.setText(message);

            // The offset is derived from 40dp through DisplayUtils.dpToPx. It is applied with
            // Gravity.BOTTOM, which lifts the toast above the bottom edge.
            int yOfs = DisplayUtils.dpToPx(ZcBox.Companion.getApp(), 40f);
            toast.setGravity(Gravity.BOTTOM, 0, yOfs);

            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view);
            toast.show();
        });
    }

    /**
     * Repeats showShort's steps with only the duration changed, so any change to layout or
     * position must be made in both methods.
     */
    public static void showLong(String message) {
        if (TextUtils.isEmpty(message)) return;

        ZcBox.Companion.getApp().appExecutor.getMainExecutor().execute(() -> {
            Toast toast = new Toast(ZcBox.Companion.getApp());

            View view = LayoutInflater.from(ZcBox.Companion.getApp()).inflate(R.layout.toast_text, null);
            TextView toastTv = view.findViewById(R.id.toast_text_tv);
            toastTv.setText(message);

            int yOfs = DisplayUtils.dpToPx(ZcBox.Companion.getApp(), 40f);
            toast.setGravity(Gravity.BOTTOM, 0, yOfs);

            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(view);
            toast.show();
        });
    }
}

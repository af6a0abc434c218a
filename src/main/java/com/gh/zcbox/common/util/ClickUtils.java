package com.gh.zcbox.common.util;

import android.util.Log;

/**
 * 判断是否重复点击
 */
public class ClickUtils {
    /**
     * 默认双击间隔时间
     */
    private static long DEFAULT_DOUBLE_DELAY = 800;

    /**
     * Shared across all views, so a click on a different view starts a new window.
     */
    private static long lastClickTime;
    private static int lastViewId = -1;

    /**
     * 判断在 {@link #DEFAULT_DOUBLE_DELAY} 毫秒内是否点击相同的 View
     *
     * @param viewId 按钮 ID
     * @return true 表示快速点击，false 表示不是快速点击
     */
    public static boolean isFastClick(int viewId) {
        return isFastClickWithin(viewId, DEFAULT_DOUBLE_DELAY);
    }

    /**
     * 判断在指定时间内是否点击相同的 View
     *
     * @param viewId      按钮 ID
     * @param durationMs  指定时间，单位为毫秒
     * @return true 表示快速点击，false 表示不是快速点击
     */
    public static boolean isFastClickWithin(int viewId, long durationMs) {
        long currentTime = System.currentTimeMillis();
        long deltaTime = currentTime - lastClickTime;

        // lastClickTime > 0 means the very first click is never counted as fast.
        if (lastViewId == viewId && lastClickTime > 0 && deltaTime < durationMs) {
            Log.v("isFastDoubleClick", "短时间内按钮多次触发");
            return true;
        }

        // Only accepted clicks reset the timer. With 800 ms, clicks at 0, 500 and 900 ms give
        // false, true, false.
        lastClickTime = currentTime;
        lastViewId = viewId;
        return false;
    }
}

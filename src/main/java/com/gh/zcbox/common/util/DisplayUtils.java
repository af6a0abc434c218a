/*
 * Window and layout helpers: switching the status bar to dark icons, converting dp to pixels, and
 * building a tab strip of titles for a ViewPager. setLightStatusBar first tries the MIUI extra
 * flag through reflection and falls back to the standard system UI flags only when that fails.
 * createCommonNavigator reuses dpToPx for the sizes of its indicator line.
 */
package com.gh.zcbox.common.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import com.gh.zcbox.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class DisplayUtils {

    /**
     * On API 23 and later, the light status bar flag gives dark icons. LAYOUT_FULLSCREEN in both
     * branches lets content draw behind the status bar. Below API 23 only the layout flag is set.
     */
    public static void setLightStatusBar(Activity activity) {
        if (setMiuiLightStatusBar(activity)) {
            return;
        }

        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * Returns true only when the MIUI layout class, its flag field and setExtraFlags were all
     * found and invoked. Passing the flag as both value and mask sets that one bit and leaves the
     * other extra flags unchanged. Any exception, such as the class missing on other systems,
     * returns false so the caller uses the standard path.
     */
    private static boolean setMiuiLightStatusBar(Activity activity) {
        boolean result = false;
        Window window = activity.getWindow();

        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                result = true;
            } catch (Exception ignored) {
                return false;
            }

            // On API 23 and later the standard flag is also set. This call replaces the view's
            // whole visibility value, so it does not include LAYOUT_FULLSCREEN.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    /**
     * The cast truncates: at density 3.0, 2.4 dp gives 7.2 and returns 7 pixels.
     */
    public static int dpToPx(Context context, float valueInDp) {
        DisplayMetrics displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, displayMetrics);
    }

    /**
     * The adapter keeps a reference to the titles list and the viewPager. It reads the list size
     * for each count and the title at each index, so the list stays the live source of tab titles.
     */
    public static CommonNavigator createCommonNavigator(Context context, ArrayList<String> titles, ViewPager viewPager) {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The title colour blends from textColorTab to colorAccent as the pager moves
                // toward its page. A click selects the page at the same index.
                SimplePagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(context.getResources().getColor(R.color.textColorTab));
                colorTransitionPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.colorAccent));
                colorTransitionPagerTitleView.setText(titles.get(index));
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                colorTransitionPagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(index));

                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Draws a colorAccent line as wide as the title, 2.4 dp thick with a 2.4 dp corner
                // radius, so its ends are rounded.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(context.getResources().getColor(R.color.colorAccent));
                indicator.setLineHeight(DisplayUtils.dpToPx(context, 2.4f));
                indicator.setRoundRadius(DisplayUtils.dpToPx(context, 2.4f));

                return indicator;
            }
        });

        return commonNavigator;
    }

}

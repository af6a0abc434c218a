/*
 * Launches the app from SplashActivity, checks that the Intent it starts targets MainActivity, and
 * then opens that activity with this same Intent. The main screen must show both bottom tabs, and
 * the vp_bottom pager must hold three pages.
 */
package com.gh.zcbox;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.gh.zcbox.view.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTest {

    @Test
    public void splashOpensMainWithBothTabsAndDomSubTabs() {
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_dom_checkable).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_manager_checkable).getVisibility());
        ViewPager domPager = main.findViewById(R.id.vp_bottom);
        assertEquals(3, domPager.getAdapter().getCount());
    }
}

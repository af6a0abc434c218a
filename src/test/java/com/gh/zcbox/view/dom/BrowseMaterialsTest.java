/*
 * Walks the main screen's DOM tab. The test waits for the general UI and BGM cards to fill, opens
 * the BGM list, then loads the warship categories and pulls to refresh. It then opens one
 * category's grid, whose header title moves into the toolbar on scroll, and finally one girl's
 * page with its tabs. Helpers find cards in a pager by title, fragments by type, and list titles
 * by view id.
 */
package com.gh.zcbox.view.dom;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gh.zcbox.AppTest;
import com.gh.zcbox.R;
import com.gh.zcbox.common.view.GhostActivity;
import com.gh.zcbox.view.dom.general.DomGeneralFragment;
import com.gh.zcbox.view.dom.warship.DomWarshipFragment;
import com.gh.zcbox.view.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class BrowseMaterialsTest extends AppTest {

    @Test
    public void browsesGeneralMaterialsAndAWarshipGirlsMaterials() {
        MainActivity main = startMain();
        DomFragment dom = find(main.getSupportFragmentManager(), DomFragment.class);
        ViewPager general = find(dom.getChildFragmentManager(), DomGeneralFragment.class).getView().findViewById(R.id.viewpager);
        // Both cards must hold three children in their pile before the BGM card is clicked.
        waitFor(() -> pile(card(general, main.getString(R.string.dom_general_ui))) == 3
                && pile(card(general, main.getString(R.string.dom_general_bgm))) == 3);
        card(general, main.getString(R.string.dom_general_bgm)).findViewById(R.id.cardView).performClick();
        // Builds the GhostActivity from the Intent that the click started.
        GhostActivity bgm = open(main);
        RecyclerView bgmList = bgm.findViewById(R.id.base_recycler_rv);
        waitFor(() -> titles(bgmList, R.id.titleView).size() >= 3);
        // Only the first three titles are compared, in this order.
        assertEquals(Arrays.asList("港口·轻音乐", "港口·钢琴", "战斗·交响"), titles(bgmList, R.id.titleView).subList(0, 3));
        assertEquals("BGM", ((TextView) bgm.findViewById(R.id.toolbar_title_tv)).getText().toString());

        DomWarshipFragment warshipTab = find(dom.getChildFragmentManager(), DomWarshipFragment.class);
        ViewPager warship = warshipTab.getView().findViewById(R.id.viewpager);
        // The warship pager is ready once it has four card children.
        waitFor(() -> warship.getChildCount() == 4);
        assertEquals("共3个舰娘", ((TextView) card(warship, "驱逐").findViewById(R.id.descView)).getText().toString());
        SwipeRefreshLayout refresh = warshipTab.getView().findViewById(R.id.refresh_layout);
        refresh.setRefreshing(true);
        warshipTab.onRefresh();
        // After the refresh, the indicator must have stopped and each endpoint must have been
        // asked twice, once at start and once for the refresh; matching by prefix ignores the
        // query string.
        waitFor(() -> !refresh.isRefreshing() && count("GET /v1d1/girls?") == 2 && count("GET /v1d1/categories?") == 2);
        assertEquals(4, warship.getAdapter().getCount());

        card(warship, "驱逐").findViewById(R.id.cardView).performClick();
        GhostActivity girls = open(main);
        RecyclerView grid = girls.findViewById(R.id.base_recycler_rv);
        TextView ghostTitle = girls.findViewById(R.id.toolbar_title_tv);
        // The first grid child is a header that carries the category title; the girls follow.
        assertEquals(Arrays.asList("驱逐", "雪风", "响", "拉菲"), titles(grid, R.id.title));
        assertEquals("", ghostTitle.getText().toString());
        // Scrolling 200 px moves the header away, so its title shows in the toolbar; scrolling
        // back clears it again.
        grid.scrollBy(0, 200);
        assertEquals("驱逐", ghostTitle.getText().toString());
        grid.scrollBy(0, -200);
        assertEquals("", ghostTitle.getText().toString());

        // The index into the titles list is also the child index, because every child shown here
        // has a title view.
        grid.getChildAt(titles(grid, R.id.title).indexOf("雪风")).performClick();
        GhostActivity girl = open(girls);
        assertEquals("雪风", ((TextView) girl.findViewById(R.id.toolbar_title)).getText().toString());
        ViewPager tabs = girl.findViewById(R.id.vp_bottom);
        assertEquals(5, tabs.getAdapter().getCount());
        RecyclerView graph = tab(girl, 0).getView().findViewById(R.id.base_recycler_rv);
        waitFor(() -> titles(graph, R.id.titleView).size() == 2);
        assertEquals(Arrays.asList("雪风·泳装", "雪风·和服"), titles(graph, R.id.titleView));
    }

    private static long count(String request) {
        return server.requests().stream().filter(r -> r.startsWith(request)).count();
    }

    public static Fragment tab(GhostActivity host, int position) {
        FragmentManager fm = host.getSupportFragmentManager().findFragmentById(R.id.container_fl).getChildFragmentManager();
        // "android:switcher:<pager id>:<position>" is the tag that FragmentPagerAdapter gives each
        // page fragment.
        return fm.findFragmentByTag("android:switcher:" + R.id.vp_bottom + ":" + position);
    }

    private static GhostActivity open(Activity from) {
        return Robolectric.buildActivity(GhostActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /**
     * Reads only the children attached to the list, and skips any child without a view of that id.
     */
    public static List<String> titles(ViewGroup list, int id) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(id);
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    private static View card(ViewPager pager, String title) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View card = pager.getChildAt(i);
            // contentEquals compares the title with the view's CharSequence without making a
            // String.
            if (title.contentEquals(((TextView) card.findViewById(R.id.titleView)).getText())) return card;
        }
        throw new AssertionError("no card " + title);
    }

    private static int pile(View card) {
        return ((ViewGroup) card.findViewById(R.id.pileLayout)).getChildCount();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}

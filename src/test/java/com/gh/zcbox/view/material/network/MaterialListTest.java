/*
 * Drives the network material list screens and their paging repository under Robolectric, polling
 * with waitFor until the rows, error view, footer or server request counts reach the state each
 * test expects. Screens are opened through an IntentUtils launcher and the open helper. Tests that
 * change the static Constants.pageSize rely on restorePageSize, because the value outlives a
 * single test. The last test checks ListRepository alone, with a fake CallMethod that pages five
 * numbers two at a time.
 */
package com.gh.zcbox.view.material.network;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gh.zcbox.AppTest;
import com.gh.zcbox.R;
import com.gh.zcbox.common.Constants;
import com.gh.zcbox.common.material.MaterialType;
import com.gh.zcbox.common.paging.ListRepository;
import com.gh.zcbox.common.paging.NetworkState;
import com.gh.zcbox.common.util.IntentUtils;
import com.gh.zcbox.common.view.GhostActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import io.reactivex.Single;
import io.reactivex.subjects.SingleSubject;

import static com.gh.zcbox.view.dom.BrowseMaterialsTest.tab;
import static com.gh.zcbox.view.dom.BrowseMaterialsTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

public class MaterialListTest extends AppTest {

    /**
     * Runs after every test, including failing ones, so a page size set inside one test does not
     * leak into the next.
     */
    @After
    public void restorePageSize() {
        Constants.pageSize = 20;
    }

    @Test
    public void scrollingNearTheEndLoadsTheNextPageAndRefreshStartsAgain() {
        Constants.pageSize = 6;
        GhostActivity ui = open(IntentUtils::startUiMaterialActivity);
        MaterialNetworkFragment fragment = (MaterialNetworkFragment) ui.getSupportFragmentManager().findFragmentById(R.id.container_fl);
        RecyclerView list = ui.findViewById(R.id.base_recycler_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        assertEquals("UI界面", ((TextView) ui.findViewById(R.id.toolbar_title_tv)).getText().toString());
        // one long scroll past count - 3 asks for page 2; its failure keeps the listed materials
        server.failNext(500, 4);
        // The wait below asks for exactly four page-2 requests, one per failure queued above, plus
        // a toast, while the error container stays hidden.
        list.scrollBy(0, 10000);
        waitFor(() -> count("type=UI&page=2&page_size=6") == 4 && toastText() != null);
        assertEquals(View.GONE, ui.findViewById(R.id.error_container).getVisibility());
        assertEquals(7, list.getAdapter().getItemCount());
        // Scrolling back up and down again repeats the page-2 request with no failures queued; the
        // footer then reports the end and the row count stays at seven.
        list.scrollBy(0, -10000);
        list.scrollBy(0, 10000);
        waitFor(() -> "没有更多了哦~点击回到顶部".equals(footer(list)));
        assertEquals(7, list.getAdapter().getItemCount());

        // Refresh asks for page 1 a second time, so that query's count reaches 2, and the
        // end-of-list footer is no longer shown.
        fragment.onRefresh();
        waitFor(() -> count("type=UI&page=1&page_size=6") == 2 && footer(list) == null);
        assertEquals(7, list.getAdapter().getItemCount());
    }

    @Test
    public void networkErrorShowsTheErrorViewUntilARefreshSucceeds() {
        // Queued before the screen opens, so the first page load itself fails and the error
        // container becomes visible.
        server.failNext(500, 4);
        GhostActivity bgm = open(IntentUtils::startBgmMaterialActivity);
        View error = bgm.findViewById(R.id.error_container);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        ((MaterialNetworkFragment) bgm.getSupportFragmentManager().findFragmentById(R.id.container_fl)).onRefresh();
        RecyclerView list = bgm.findViewById(R.id.base_recycler_rv);
        // The refresh comes after the queued failures, so it loads five rows and the error
        // container is hidden again.
        waitFor(() -> error.getVisibility() == View.GONE && list.getAdapter().getItemCount() == 5);
    }

    @Test
    public void eachGirlTabListsItsOwnTypeOfMaterial() {
        GhostActivity girl = open(c -> IntentUtils.startWarshipGirlMaterialActivity(c, "1001", "雪风"));
        ViewPager tabs = girl.findViewById(R.id.vp_bottom);
        List<String> expected = Arrays.asList("雪风·泳装", "雪风·Q版", "雪风·语音A", "雪风·台词", "雪风·Live2D");
        // Each tab is selected and the looper idled before its fragment's list is read; the first
        // title must carry that tab's suffix after the girl's name.
        for (int i = 0; i < expected.size(); i++) {
            tabs.setCurrentItem(i);
            idle();
            RecyclerView list = tab(girl, i).getView().findViewById(R.id.base_recycler_rv);
            waitFor(() -> titles(list, R.id.titleView).size() > 0);
            assertEquals(expected.get(i), titles(list, R.id.titleView).get(0));
        }
        for (MaterialType type : MaterialType.values()) {
            assertSame(type, MaterialType.typeFromString(type.toString()));
        }
        assertThrows(IllegalArgumentException.class, () -> MaterialType.typeFromString("q"));
    }

    @Test
    public void repositoryPagesUntilAShortOrEmptyPageAndRefreshStartsFromPageOne() {
        Constants.pageSize = 2;
        List<Integer> data = new ArrayList<>(Arrays.asList(1, 2, 3, 4, 5));
        List<Integer> requested = new CopyOnWriteArrayList<>();
        List<String> delivered = new CopyOnWriteArrayList<>();
        AtomicReference<Single<List<Integer>>> next = new AtomicReference<>();
        // Page i starts at (i - 1) * 2, capped at the list size, so page 3 gives [5] and page 4 an
        // empty list; a Single put in next is returned once instead, and empty data makes each
        // request fail with an IOException.
        ListRepository<Integer> repository = new ListRepository<>(new ListRepository.CallMethod<List<Integer>>() {
            @Override
            public Single<List<Integer>> requestPage(int index) {
                requested.add(index);
                if (next.get() != null) return next.getAndSet(null);
                if (data.isEmpty()) return Single.error(new IOException("offline"));
                int from = Math.min((index - 1) * 2, data.size());
                return Single.just(new ArrayList<>(data.subList(from, Math.min(from + 2, data.size()))));
            }

            @Override
            public void deliver(List<Integer> items, boolean isRefresh) {
                delivered.add(items + (isRefresh ? " refresh" : ""));
            }
        });
        // Each delivery is the whole list so far; after the short page 3, loadType becomes
        // MEETS_THE_END and each further call asks for page 4 again.
        String[] expected = {"[1, 2]", "[1, 2, 3, 4]", "[1, 2, 3, 4, 5]", "[1, 2, 3, 4, 5]", "[1, 2, 3, 4, 5]"};
        for (int i = 0; i < expected.length; i++) {
            repository.loadMore();
            int n = i + 1;
            waitFor(() -> delivered.size() == n);
            idle();
            assertEquals(expected[i], delivered.get(i));
            assertEquals(i < 2 ? null : NetworkState.LoadType.MEETS_THE_END, repository.loadMoreState.getValue().getLoadType());
        }
        repository.refresh();
        waitFor(() -> delivered.size() == 6);
        idle();
        assertEquals("[1, 2] refresh", delivered.get(5));
        assertSame(NetworkState.success, repository.refreshState.getValue());
        repository.loadMore();
        waitFor(() -> delivered.size() == 7);
        idle();
        assertEquals("[1, 2, 3, 4]", delivered.get(6));
        // Pages 1 to 4, page 4 once more, then page 1 for the refresh and page 2 for the next
        // loadMore.
        assertEquals(Arrays.asList(1, 2, 3, 4, 4, 1, 2), requested);

        // a page still loading when the list is refreshed is dropped
        SingleSubject<List<Integer>> slow = SingleSubject.create();
        next.set(slow);
        repository.loadMore();
        // The slow page-3 request is still pending when refresh delivers page 1; its late [5]
        // never appears, and the next loadMore asks for page 2.
        repository.refresh();
        waitFor(() -> delivered.size() == 8);
        slow.onSuccess(Arrays.asList(5));
        repository.loadMore();
        waitFor(() -> delivered.size() == 9);
        idle();
        assertEquals(Arrays.asList("[1, 2] refresh", "[1, 2, 3, 4]"), delivered.subList(7, 9));

        // With no data the fake returns an error; the wait ends once loadMoreState reaches state
        // 2, and its message is the exception's.
        data.clear();
        repository.loadMore();
        waitFor(() -> repository.loadMoreState.getValue() != null && repository.loadMoreState.getValue().getState() == 2);
        assertEquals("offline", repository.loadMoreState.getValue().getMessage());
    }

    private static GhostActivity open(Consumer<Context> start) {
        // The start callback must launch through this plain activity; the intent it started then
        // builds and sets up the GhostActivity.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(from);
        return Robolectric.buildActivity(GhostActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static long count(String query) {
        // Matches the end of each recorded request, so the query must list its parameters in the
        // same order.
        return server.requests().stream().filter(r -> r.endsWith(query)).count();
    }

    private static String footer(RecyclerView list) {
        // Returns the text of the first visible child holding a text_view, or null when no such
        // child is shown.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.text_view);
            if (text != null && list.getChildAt(i).getVisibility() == View.VISIBLE) return text.getText().toString();
        }
        return null;
    }
}

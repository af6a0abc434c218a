/*
 * Lists one category's warship girls in a two-column grid and opens a girl's detail screen when a
 * card is tapped. The fragment arguments carry the category name and the girls; onCreate turns
 * each girl into a grid card, and onViewCreated builds the adapter, layout and spacing around
 * those cards. When the host is a GhostActivity, its toolbar title is blank while the first item
 * is visible and shows the category name once the list has scrolled past it.
 */
package com.gh.zcbox.view.dom.warship;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gh.zcbox.R;
import com.gh.zcbox.common.data.GridCardItem;
import com.gh.zcbox.common.data.WarshipGirl;
import com.gh.zcbox.common.util.DisplayUtils;
import com.gh.zcbox.common.util.IntentUtils;
import com.gh.zcbox.common.util.MtaUtils;
import com.gh.zcbox.common.view.BaseListFragment;
import com.gh.zcbox.common.view.GhostActivity;
import com.gh.zcbox.common.view.SpacingItemDecoration;
import com.gh.zcbox.view.common.GridCardAdapter;

import java.util.ArrayList;

public class DomWarshipGirlsFragment extends BaseListFragment {

  private String categoryName;
  /**
   * Starts empty so the grid has a list even without arguments; onCreate may replace it with the
   * list from the arguments.
   */
  private ArrayList<WarshipGirl> girls = new ArrayList<>();
  private ArrayList<GridCardItem> cards = new ArrayList<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      // Reads the name under "key_name" and the girls under "key_data". If "key_data" is absent
      // the list becomes null and no cards are built, leaving an empty grid.
      categoryName = getArguments().getString("key_name");
      girls = bundle.getParcelableArrayList("key_data");
      if (girls != null) {
        for (WarshipGirl girl : girls) {
          cards.add(girl.toGridCardItem());
        }
      }
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The list opens at position 0, so the title starts blank, matching what the scroll listener
    // does at the top.
    clearGhostTitle();
    GridCardAdapter adapter = new GridCardAdapter(getContext(), categoryName, cards, this);
    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL,
        false);
    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        // Title rows span the full two columns; every other position takes one column, giving two
        // cards per row.
        return adapter.isTitlePosition(position) ? layoutManager.getSpanCount() : 1;
      }
    });
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setAdapter(adapter);
    // The dp spacing is converted to pixels for this screen's density; the same left value is also
    // used as the right spacing.
    int left = DisplayUtils.dpToPx(getContext(), 9f);
    int top = DisplayUtils.dpToPx(getContext(), 10f);
    int bottom = DisplayUtils.dpToPx(getContext(), 7f);
    mRecyclerView.addItemDecoration(new SpacingItemDecoration(left, top, left, bottom, true));
    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // While the first visible position is 0 the toolbar title stays empty, otherwise it shows
        // the category name.
        if (layoutManager.findFirstVisibleItemPosition() == 0)
          clearGhostTitle();
        else
          showGhostTitle();
      }
    });
  }

  // ------------------------------ 点击监听器 ------------------------------------
  @Override
  public <T> void onItemClick(View view, int position, T item) {
    GridCardItem clickItem = (GridCardItem) item;
    MtaUtils.trackKeyValueEvent("click_warship_detail",
        "舰娘名称",
        clickItem.getTitle());
    // Opens the detail screen using the card's id and title, which came from the girl through
    // toGridCardItem.
    IntentUtils.startWarshipGirlMaterialActivity(getContext(), clickItem.getId(), clickItem.getTitle());
  }

  // ------------------------------ 列表显示控制逻辑 ------------------------------------
  private void showGhostTitle() {
    // Sets the title only when the host is a GhostActivity; with any other host this does nothing.
    if (getContext() instanceof GhostActivity) {
      ((GhostActivity) getContext()).setToolbarTitle(categoryName);
    }
  }

  private void clearGhostTitle() {
    if (getContext() instanceof GhostActivity) {
      ((GhostActivity) getContext()).setToolbarTitle("");
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_base_list;
  }
}

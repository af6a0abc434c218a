/*
 * Shows warship categories as swipeable cards, each labelled with how many girls belong to it and
 * with up to three of their icons. On create it asks the view model for all girls. When that list
 * arrives, the observer stores it and requests the categories. When the categories arrive, it
 * builds one card per category by matching each girl's category string against the category name.
 * This fragment requests categories only after girls have loaded, so counts and icons are computed
 * against a filled girl list; pull-to-refresh restarts the same girls-then-categories chain, and
 * tapping a card opens that category's girls.
 */
package com.gh.zcbox.view.dom.warship;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.gh.zcbox.common.data.CardItem;
import com.gh.zcbox.common.data.WarshipCategory;
import com.gh.zcbox.common.data.WarshipGirl;
import com.gh.zcbox.common.di.Injectable;
import com.gh.zcbox.common.di.ViewModelProviderFactory;
import com.gh.zcbox.common.listener.OnListClickListener;
import com.gh.zcbox.common.util.IntentUtils;
import com.gh.zcbox.common.util.MtaUtils;
import com.gh.zcbox.common.util.ToastUtils;
import com.gh.zcbox.view.common.CardPagerAdapter;
import com.gh.zcbox.view.dom.DomViewPagerFragment;

import java.util.ArrayList;
import java.util.List;

public class DomWarshipFragment extends DomViewPagerFragment implements Injectable,
    OnListClickListener {

  /**
   * Public so the members injector can assign it, and it must be set before onCreate, which passes
   * it to ViewModelProviders.
   */
  public ViewModelProviderFactory<DomWarshipViewModel> viewModelFactory;

  private DomWarshipViewModel viewModel;
  private ArrayList<WarshipCategory> categories; // 分类信息
  private ArrayList<WarshipGirl> girls; // 角色信息
  private CardPagerAdapter categoryAdapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created once per fragment with an empty list and kept across view recreation; onViewCreated
    // attaches it only when the pager has no adapter yet.
    categoryAdapter = new CardPagerAdapter(new ArrayList(), this);
    initViewModel();
    // Starts the chain: the girls response makes the observer request categories, and those
    // responses build the cards.
    viewModel.loadWarshipGirls();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mRefreshLayout.setEnabled(true);

    if (mViewPager.getAdapter() == null){
      mViewPager.setAdapter(categoryAdapter);
    }
    // Keeps three pages on each side of the current one alive instead of destroying and rebuilding
    // them while swiping.
    mViewPager.setOffscreenPageLimit(3);
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int value) {

      }

      @Override
      public void onPageScrollStateChanged(int value) {
        // A state of 0 is the idle state, so pull-to-refresh stays off while the pager is being
        // dragged or is settling.
        setRefreshEnabled(value == 0);
      }
    });
  }

  // ---------------------------------- private methods -------------------------------------------

  private void initViewModel() {
    viewModel = ViewModelProviders.of(this, viewModelFactory)
        .get(DomWarshipViewModel.class);

    viewModel.getLiveData().observe(this, message -> {
      // Every message, success or failure, stops the refresh spinner and re-enables pulling, so a
      // failed request does not leave the spinner running.
      mRefreshLayout.setRefreshing(false);
      mRefreshLayout.setEnabled(true);

      if (message == null) {
        return;
      }
      if (message.isSuccess()) {
        switch (message.getType()) {
          case WARSHIP_CATEGORY:
            // An empty category list shows the error view instead of an empty pager.
            if (message.getCategories().size() == 0) {
              showError();
            } else {
              setCategories(message.getCategories());
            }
            break;
          case WARSHIP_GIRLS:
            // Only this branch requests categories. postValue delivers on the main thread, so
            // setGirls below finishes before the category message reaches this observer.
            viewModel.loadWarshipCategories();
            setGirls(message.getGirls());
            break;
        }
      } else {
        // On failure the error view appears only if no cards are shown yet; cards that are already
        // shown stay, and only a toast reports the error.
        if (categoryAdapter.getCount() == 0) {
          showError();
        }
        ToastUtils.showShort(message.getErrorStatus());
      }
    });
  }

  private void setGirls(List<WarshipGirl> girls) {
    this.girls = (ArrayList<WarshipGirl>) girls;
  }

  private void setCategories(List<WarshipCategory> categories) {
    this.categories = (ArrayList<WarshipCategory>) categories;
    hideError();
    loadData();
  }

  @Override
  protected void loadData(){
    // Does nothing until the first category response has set the categories. The list is rebuilt
    // from scratch on each call and replaces the adapter's items.
    if (this.categories != null) {
      ArrayList<CardItem> items = new ArrayList<>();
      for (WarshipCategory category : categories) {
        ArrayList<String> iconUrlList = new ArrayList<>();
        addCategoryIcons(iconUrlList, category.getName());

        // Categories with no matching girl are skipped. For example, with categories A and B and
        // every girl in A, only one card is produced.
        int count = countGirls(girls, category.getName());
        if (count == 0)
          continue;

        CardItem item = new CardItem(category.getName(), CardItem.Type.WARSHIP);
        item.setCoverUrl(category.getImg());
        item.setId(category.getId());
        item.setIconUrlList(iconUrlList);
        // For a count of 5 this yields "共5个舰娘".
        item.setDesc("共" + count + "个舰娘");
        items.add(item);
      }
      categoryAdapter.setItems(items);
    }
  }

  /**
   * Counts girls whose category string exactly equals the given name, and returns 0 while no girl
   * list has arrived.
   */
  private int countGirls(ArrayList<WarshipGirl> girls, String category) {
    int count = 0;
    if (girls != null) {
      for (WarshipGirl girl : this.girls) {
        if (category.equals(girl.getCategory())) {
          count++;
        }
      }
    }
    return count;
  }

  private void setRefreshEnabled(boolean enabled) {
    if (mRefreshLayout != null)
      mRefreshLayout.setEnabled(enabled);
  }

  /**
   * Collects icons of matching girls in list order and stops once three are collected, so a
   * category with eight girls shows only the first three icons.
   */
  private void addCategoryIcons(ArrayList<String> output, String category) {
    if (output != null && girls != null) {
      for (WarshipGirl girl : girls) {
        if (category.equals(girl.getCategory())) {
          output.add(girl.getIcon());
          if (output.size() == 3) {
            return;
          }
        }
      }
    }
  }

  // -------------------------------- jump listener override ---------------------------------------
  @Override
  public <T> void onItemClick(View view, int position, T item) {
    // The card's title is the category name, so the girls are re-filtered by the same string match
    // used to build the card.
    CardItem cardItem = (CardItem) item;
    ArrayList<WarshipGirl> filterGirls = new ArrayList<>();
    for (WarshipGirl girl : girls) {
      if (cardItem.getTitle().equals(girl.getCategory())) {
        filterGirls.add(girl);
      }
    }

    // Tracks the click and opens the girls screen only when at least one girl matches.
    if (filterGirls.size() != 0) {
      MtaUtils.trackKeyValueEvent("click_warship_category",
          "舰娘分类名称",
          cardItem.getTitle());

      IntentUtils.startWarshipGirlsActivity(getContext(), cardItem.getTitle(), filterGirls);
    }
  }

  @Override
  public void onRefresh() {
    viewModel.loadWarshipGirls();
  }
}

/*
 * Shows a two-column grid of cards fed by a view model, opens a local material screen when a card
 * is tapped, and shows a shadow view once the list has scrolled down. The view model is created
 * and asked for counts in onCreate, and its updates go to the grid adapter that onViewCreated
 * builds. A running scroll offset decides whether the shadow shows.
 */
package com.gh.zcbox.view.manager;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.gh.zcbox.R;
import com.gh.zcbox.common.data.GridCardItem;
import com.gh.zcbox.common.di.Injectable;
import com.gh.zcbox.common.di.ViewModelProviderFactory;
import com.gh.zcbox.common.util.DisplayUtils;
import com.gh.zcbox.common.util.IntentUtils;
import com.gh.zcbox.common.view.BaseListFragment;
import com.gh.zcbox.common.view.SpacingItemDecoration;
import com.gh.zcbox.view.common.GridCardAdapter;
import com.gh.zcbox.view.view.manager.ManagerViewModel;

import java.util.ArrayList;

public class ManagerFragment extends BaseListFragment implements Injectable {
    /**
     * Must be set before onCreate, which passes it to ViewModelProviders.
     */
    protected ViewModelProviderFactory<ManagerViewModel> viewModelFactory;
    private ManagerViewModel viewModel;
    private GridCardAdapter adapter;
    private ArrayList<GridCardItem> items;
    @BindView(R.id.shadow)
    protected View mShadow;

    /**
     * Net scroll in pixels, going negative as the list scrolls down; it starts at 0, so the shadow
     * begins hidden.
     */
    private int scrollOffset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = new ArrayList<>();
        viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(ManagerViewModel.class);
        // LiveData delivers only while the fragment is at least started, which comes after
        // onViewCreated has built adapter.
        viewModel.getLiveData().observe(this, items -> adapter.setItems(items));
        viewModel.loadCounts();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter starts with the empty items list and this fragment as its click listener;
        // content arrives later through setItems.
        adapter = new GridCardAdapter(getContext(), items, this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(adapter);
        final int horizontalSpacing = DisplayUtils.dpToPx(getContext(), 9.0F);
        final int topSpacing = DisplayUtils.dpToPx(getContext(), 10.0F);
        final int bottomSpacing = DisplayUtils.dpToPx(getContext(), 7.0F);
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(horizontalSpacing, topSpacing, horizontalSpacing, bottomSpacing, true));
        updateShadow();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when scrolling down, so two scrolls of 8 px give an offset of
                // -16, past -10, and the shadow shows.
                scrollOffset -= dy;
                updateShadow();
            }
        });
    }

    private void updateShadow() {
        if (scrollOffset < -10) {
            showShadow();
        } else {
            hideShadow();
        }
    }

    private void showShadow() {
        mShadow.setVisibility(View.VISIBLE);
    }

    private void hideShadow() {
        mShadow.setVisibility(View.GONE);
    }

    @Override
    public <T> void onItemClick(View itemView, int position, T t) {
        GridCardItem item = (GridCardItem) t;
        IntentUtils.startLocalMaterialActivity(getContext(), item.getId(), item.getTitle());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_manager;
    }
}

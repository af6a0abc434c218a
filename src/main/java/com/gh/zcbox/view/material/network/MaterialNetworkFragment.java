/*
 * Shows one type of material fetched page by page from the server, optionally filtered by a
 * keyword, through MaterialNetworkViewModel. onActivityCreated reads the type and keyword from the
 * arguments and hands them to the view model. It then subscribes to the list and to the refresh
 * and load-more states, and asks for the first page. Scrolling near the end asks for more, and
 * both pull to refresh and a resume after a long pause refresh. The state observers drive the
 * spinner, footer, empty view and toasts.
 */
package com.gh.zcbox.view.material.network;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.gh.zcbox.common.Constants;
import com.gh.zcbox.common.data.Material;
import com.gh.zcbox.common.di.Injectable;
import com.gh.zcbox.common.di.ViewModelProviderFactory;
import com.gh.zcbox.common.material.MaterialType;
import com.gh.zcbox.common.paging.NetworkState;
import com.gh.zcbox.common.util.ToastUtils;
import com.gh.zcbox.common.view.GhostActivity;
import com.gh.zcbox.view.material.MaterialListAdapter;
import com.gh.zcbox.view.material.MaterialListFragment;

import java.util.List;

public class MaterialNetworkFragment extends MaterialListFragment implements Injectable {
    protected ViewModelProviderFactory<MaterialNetworkViewModel> viewModelFactory;

    private MaterialType materialType;
    private String keyword;
    private MaterialNetworkViewModel viewModel;
    /**
     * Time of the last onPause in milliseconds; 0 means the fragment has not been paused yet.
     */
    private long lastStopTime;

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes only after a real pause longer than Constants.timeoutMillis. For example, a
        // fragment paused at T and resumed at T plus the timeout plus one millisecond refreshes.
        // The first resume, with lastStopTime still 0, never does.
        if (lastStopTime != 0 && System.currentTimeMillis() - lastStopTime > Constants.timeoutMillis) {
            onRefresh();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        materialType = (MaterialType) getArguments().getSerializable("material_type");
        keyword = getArguments().getString("keyword");
        initViewModel();

        // The null check is needed because a switch on a null enum throws. Only BGM and UI set a
        // title; other types leave the toolbar as it is.
        if (materialType == null) {
            return;
        }
        switch (materialType) {
            case BGM:
                showTitle("BGM");
                break;
            case UI:
                showTitle("UI界面");
                break;
        }
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        // false marks this list as networked, where the local fragment passes true.
        adapter = new MaterialListAdapter(false, mRecyclerView);
        super.onViewCreated(root, savedInstanceState);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The cast needs a LinearLayoutManager or a subclass of it; any other layout
                // manager throws here.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Fires only while scrolling down with dy above 1, once the reported position
                // reaches itemCount minus 3. For example, with 20 items it fires from 17 on, also
                // after a fling that skips 17.
                if (dy > 1
                        && layoutManager.findLastVisibleItemPosition()
                        >= mRecyclerView.getAdapter().getItemCount() - 3) {

                    viewModel.loadMore();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

        lastStopTime = System.currentTimeMillis();
    }

    private void showTitle(String title) {
        if (getContext() instanceof GhostActivity) {
            ((GhostActivity) getContext()).setToolbarTitle(title);
        }
    }


    private void initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(MaterialNetworkViewModel.class);

        // The type and keyword are pushed before the first load because requestPage reads them. A
        // null type is skipped since setMaterialType switches on it, and an empty keyword leaves
        // the view model's keyword unchanged.
        if (materialType != null) {
            viewModel.setMaterialType(materialType);
        }

        if (!TextUtils.isEmpty(keyword)) {
            viewModel.setKeyword(keyword);
        }
        viewModel.getLiveData()
                .observe(this, materials -> {
                    showMaterials(materials);
                });
        viewModel.getRefreshState()
                .observe(this, state -> {
                    if (state == null) {
                        return;
                    }
                    hideRefreshing();
                    // States 0 and 1 are handled alike: the footer shows only when the load type
                    // is MEETS_THE_END. State 2 toasts the message and shows the empty view if
                    // nothing is listed. Any other state only stops the spinner.
                    switch (state.getState()) {
                        case 0:
                        case 1:
                            if (state.getLoadType() == NetworkState.LoadType.MEETS_THE_END) {
                                adapter.setFooterVisible(true);
                            } else {
                                adapter.setFooterVisible(false);
                            }
                            break;
                        case 2:
                            ToastUtils.showShort(state.getMessage());
                            if (adapter.getItemCount() == 0) {
                                showEmptyView();
                            }
                            break;
                    }
                });
        viewModel.getLoadMoreState()
                .observe(this, state -> {
                    if (state == null) {
                        return;
                    }
                    hideRefreshing();
                    switch (state.getState()) {
                        case 0:
                        case 1:
                            if (state.getLoadType() == NetworkState.LoadType.MEETS_THE_END) {
                                adapter.setFooterVisible(true);
                            } else {
                                adapter.setFooterVisible(false);
                            }
                            break;
                        case 2:
                            // As for refresh, a failed load-more shows the empty view only when
                            // nothing is listed yet.
                            if (adapter.getItemCount() == 0) {
                                showEmptyView();
                            }
                            ToastUtils.showShort(state.getMessage());
                            break;
                    }
                });
        // Starts the first page once the type, keyword and all three observers are in place.
        viewModel.loadMore();
    }

    private void showMaterials(List<Material> materials) {
        hideRefreshing();
        // A null list shows the empty view only when the adapter is empty, so any earlier items
        // are kept. An empty non-null list replaces them and shows the error view instead.
        if (materials != null) {
            adapter.setMaterials(materials);
            adapter.notifyDataSetChanged();
            if (materials.size() == 0) {
                showErrorView();
            } else {
                hideErrorView();
            }
        } else if (adapter.getItemCount() == 0) {
            showEmptyView();
        }
    }


    /**
     * Values are kept in the arguments Bundle, so a re-created fragment still has them.
     */
    public static MaterialNetworkFragment newInstance(MaterialType materialType,
                                                      String keyword) {
        MaterialNetworkFragment fragment = new MaterialNetworkFragment();
        Bundle args = new Bundle();
        args.putSerializable("material_type", materialType);
        args.putString("keyword", keyword);
        fragment.setArguments(args);
        return fragment;
    }

    private void hideRefreshing() {
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * Delegates to the view model, which refreshes through its repository; onResume also calls
     * this after a long pause.
     */
    @Override
    public void onRefresh() {
        viewModel.refresh();
    }

    @Override
    public <T> void onItemClick(View view, int position, T item) {

    }

}

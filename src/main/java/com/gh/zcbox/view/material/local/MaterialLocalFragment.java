/*
 * Shows the materials of one type that are stored in the local database, taken from
 * MaterialLocalViewModel. The type and toolbar title come from the arguments set by newInstance.
 * onActivityCreated reads them, obtains the view model, subscribes to it and asks for the first
 * load, and a pull to refresh repeats that load. Each emitted list replaces the adapter's
 * contents.
 */
package com.gh.zcbox.view.material.local;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.view.View;

import com.gh.zcbox.common.di.Injectable;
import com.gh.zcbox.common.di.ViewModelProviderFactory;
import com.gh.zcbox.common.material.MaterialType;
import com.gh.zcbox.common.view.GhostActivity;
import com.gh.zcbox.view.material.MaterialListAdapter;
import com.gh.zcbox.view.material.MaterialListFragment;

/**
 * presenter for local resources
 */
public class MaterialLocalFragment extends MaterialListFragment implements Injectable {
    protected ViewModelProviderFactory<MaterialLocalViewModel> viewModelFactory;

    private String title;
    private MaterialType materialType;
    private MaterialLocalViewModel viewModel;

    /**
     * Order matters here: observeViewModel assigns viewModel, so it must run before loadMaterials.
     * materialType must also be read first, because loadMaterials returns at once on a null type.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        materialType = (MaterialType) getArguments().getSerializable("material_type");
        title = getArguments().getString("title");
        observeViewModel();

        updateTitle();
        viewModel.loadMaterials(materialType);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        // true marks this list as local, where MaterialNetworkFragment passes false. The field is
        // set before the superclass's onViewCreated runs.
        adapter = new MaterialListAdapter(true, mRecyclerView);
        super.onViewCreated(root, savedInstanceState);
    }

    private void updateTitle() {
        if (getContext() instanceof GhostActivity) {
            ((GhostActivity) getContext()).setToolbarTitle(title);
        }
    }

    private void observeViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(MaterialLocalViewModel.class);
        viewModel.getLiveData()
                .observe(this, materials -> {
                    // A null list is ignored outright. An empty one, for example a type with no
                    // saved rows, shows the error view but still clears the spinner. The footer is
                    // shown for any non-null list, empty or not.
                    if (materials == null) {
                        return;
                    }
                    if (materials.size() == 0) {
                        showErrorView();
                    } else {
                        hideErrorView();
                    }
                    mRefreshLayout.setRefreshing(false);
                    adapter.setMaterials(materials);
                    adapter.setFooterVisible(true);
                    adapter.notifyDataSetChanged();
                });
    }

    /**
     * Both values live in the arguments Bundle, so a fragment re-created by the framework still
     * has them.
     */
    public static MaterialLocalFragment newInstance(MaterialType materialType, String title) {
        MaterialLocalFragment fragment = new MaterialLocalFragment();
        Bundle args = new Bundle();
        args.putSerializable("material_type", materialType);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reuses the type read in onActivityCreated, so it relies on that method having already run
     * and assigned viewModel.
     */
    @Override
    public void onRefresh() {
        viewModel.loadMaterials(materialType);
    }

    @Override
    public <T> void onItemClick(View view, int position, T item) {

    }


}

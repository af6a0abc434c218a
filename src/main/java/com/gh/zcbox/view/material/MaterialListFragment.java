/*
 * Base for the material list screens. It supplies the layout, makes the fragment its own
 * pull-to-refresh listener, and attaches the adapter to the inherited RecyclerView with a vertical
 * layout and an 11 dp spacing decoration. A subclass must set adapter before onViewCreated, or it
 * is not attached here, and must implement onRefresh. The three view helpers switch the shared
 * error container between the error image, the empty-list image and hidden. When the view is
 * destroyed, the attached adapter's MaterialManager listeners are removed.
 */
package com.gh.zcbox.view.material;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.gh.zcbox.R;
import com.gh.zcbox.common.util.DisplayUtils;
import com.gh.zcbox.common.view.BaseListFragment;
import com.gh.zcbox.common.view.SpacingItemDecoration;

public abstract class MaterialListFragment extends BaseListFragment
        implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.refresh_layout)
    protected SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.error_container)
    protected ViewGroup mErrorContainer;
    @BindView(R.id.error_iv)
    protected ImageView mErrorIv;
    protected MaterialListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_material_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Attaches only when the list has no adapter yet, so the decoration is added once per
        // RecyclerView instance.
        if (mRecyclerView.getAdapter() == null && adapter != null) {
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.addItemDecoration(new SpacingItemDecoration(0,
                    DisplayUtils.dpToPx(getContext(), 11f), 0, 0));
        }
    }


    @Override
    public void onDestroyView() {
        // This local adapter is read from the view, not from the field, so only an adapter that
        // was actually attached is unregistered.
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        // Removes this adapter's MaterialManager listeners before super.onDestroyView() runs.
        if (adapter != null && adapter instanceof MaterialListAdapter) {
            ((MaterialListAdapter) adapter).unregisterListeners();
        }
        super.onDestroyView();
    }

    /**
     * The error and empty views share one container and differ only in the image; hideErrorView
     * hides both.
     */
    protected void showErrorView() {
        mErrorContainer.setVisibility(View.VISIBLE);
        mErrorIv.setImageDrawable(getResources().getDrawable(R.drawable.bg_propaganda));
    }

    protected void showEmptyView() {
        mErrorContainer.setVisibility(View.VISIBLE);
        mErrorIv.setImageDrawable(getResources().getDrawable(R.drawable.bg_empty_material_list));
    }

    protected void hideErrorView() {
        mErrorContainer.setVisibility(View.GONE);
    }
}

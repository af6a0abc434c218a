/*
 * Base for card pages shown in a ViewPager with a pull-to-refresh layout and an error panel.
 * Subclasses fill adapter in loadData, which runs from onCreate before any view exists.
 * onViewCreated then attaches that adapter, so a view rebuilt later reuses data already loaded.
 */
package com.gh.zcbox.view.dom;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.gh.zcbox.R;
import com.gh.zcbox.common.listener.OnListClickListener;
import com.gh.zcbox.common.view.BaseFragment;
import com.gh.zcbox.view.common.CardPagerAdapter;

public abstract class DomViewPagerFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, OnListClickListener {
    @BindView(R.id.viewpager) protected ViewPager mViewPager;
    @BindView(R.id.refresh_layout) protected SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.error_container) protected ViewGroup mErrorContainer;

    protected CardPagerAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs once per fragment instance, not once per view, and before the views are bound,
        // so loadData must not touch mViewPager.
        loadData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listener is still registered, but with the layout disabled and onRefresh empty,
        // refreshing does nothing unless a subclass re-enables it and overrides onRefresh.
        mRefreshLayout.setEnabled(false);
        mRefreshLayout.setOnRefreshListener(this);

        // A null adapter leaves the pager empty until a subclass sets one.
        if (adapter != null)
            mViewPager.setAdapter(adapter);
    }

    protected void showError() {
        mErrorContainer.setVisibility(View.VISIBLE);
    }

    protected void hideError() {
        mErrorContainer.setVisibility(View.GONE);
    }

    protected abstract void loadData();

    @Override
    public void onRefresh() {}

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dom_viewpager;
    }
}

/*
 * Base for list screens. It uses the fragment_base_list layout, whose base_recycler_rv view is
 * bound to mRecyclerView, and leaves the OnListClickListener callbacks to subclasses.
 */
package com.gh.zcbox.common.view;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.gh.zcbox.R;
import com.gh.zcbox.common.listener.OnListClickListener;

public abstract class BaseListFragment extends BaseFragment implements OnListClickListener {

    @BindView(R.id.base_recycler_rv) protected RecyclerView mRecyclerView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_list;
    }
}

/*
 * Base for fragments that supply a layout id, inflating that layout and binding ButterKnife fields
 * to it.
 */
package com.gh.zcbox.common.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {

    protected View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in rootView and returned on later onCreateView calls, so
        // inflation and binding happen once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    protected abstract int getLayoutId();

    /**
     * 返回，模拟点击返回键
     */
    protected void goBack() {
        // Does nothing when getActivity() returns null.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }
}

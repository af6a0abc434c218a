/*
 * Shows UI and BGM material lists as two tabs in a ViewPager and opens on the tab named by the
 * fragment's arguments. onCreate reads that starting index and builds both MaterialNetworkFragment
 * pages with their titles. onViewCreated sets the toolbar title, wires the adapter and the
 * indicator, and only then selects the starting tab.
 */
package com.gh.zcbox.view.dom.general;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.gh.zcbox.R;
import com.gh.zcbox.common.material.MaterialType;
import com.gh.zcbox.common.util.DisplayUtils;
import com.gh.zcbox.common.view.GhostActivity;
import com.gh.zcbox.common.view.ViewPagerFragment;
import com.gh.zcbox.view.material.network.MaterialNetworkFragment;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class DomGeneralMaterialFragment extends ViewPagerFragment {
    private int initialPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // The arguments must hold an Integer under "key_data". A missing bundle or key throws
        // here. 0 opens the UI tab and 1 opens the BGM tab.
        initialPosition = (int) bundle.get("key_data");

        MaterialNetworkFragment uiFragment = MaterialNetworkFragment.newInstance(MaterialType.UI, "");
        MaterialNetworkFragment bgmFragment = MaterialNetworkFragment.newInstance(MaterialType.BGM, "");

        // fragments is appended to rather than replaced, so it must already exist when this runs.
        // UI is page 0 and BGM is page 1.
        fragments.add(uiFragment);
        fragments.add(bgmFragment);
        titles.add("UI界面");
        titles.add("BGM");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(getString(R.string.tab_dom_general));

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        mViewPager.setAdapter(adapter);
        // A limit of 2 covers both pages, so neither is destroyed while the other is shown.
        mViewPager.setOffscreenPageLimit(2);

        CommonNavigator navigator = DisplayUtils.createCommonNavigator(getContext(), titles, mViewPager);
        navigator.setAdjustMode(true);
        mMagicIndicator.setNavigator(navigator);

        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        // The starting tab is selected after binding, so the indicator follows the move.
        mViewPager.setCurrentItem(initialPosition);
    }

    protected void setTitle(String title) {
        // The title is set only when the host is a GhostActivity; any other host leaves its
        // toolbar untouched.
        if (getContext() instanceof GhostActivity)
            ((GhostActivity)getContext()).setToolbarTitle(title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dom_general_material;
    }
}

package com.gh.zcbox.common.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.gh.zcbox.R;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Base for pages that hold a ViewPager with a MagicIndicator; the layout must contain vp_bottom
 * and mi_bottom.
 */
public abstract class ViewPagerFragment extends BaseFragment {

    @BindView(R.id.vp_bottom)
    protected ViewPager mViewPager;
    @BindView(R.id.mi_bottom)
    protected MagicIndicator mMagicIndicator;

    //ViewPager页面
    protected ArrayList<Fragment> fragments;
    //适配器标签
    protected ArrayList<String> titles = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fragments gets a new list on each onCreate() call, while titles is created once per instance
        // and keeps its entries across calls.
        fragments = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_viewpager;
    }
}

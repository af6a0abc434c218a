/*
 * Hosts three pages (tutorial, general and warship) in a ViewPager with a MagicIndicator tab
 * strip, and records an analytics event each time a page is selected. onCreate builds the page
 * fragments and their titles, and onViewCreated then wires them into an adapter and the indicator,
 * so the lists are filled before the view exists. A floating button opens the feedback screen, and
 * resetToTutorial lets a caller jump back to the first page and its first card.
 */
package com.gh.zcbox.view.dom;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.gh.zcbox.R;
import com.gh.zcbox.common.util.DisplayUtils;
import com.gh.zcbox.common.util.IntentUtils;
import com.gh.zcbox.common.util.MtaUtils;
import com.gh.zcbox.common.view.ViewPagerFragment;
import com.gh.zcbox.view.dom.general.DomGeneralFragment;
import com.gh.zcbox.view.dom.tutorial.DomTutorialFragment;
import com.gh.zcbox.view.dom.warship.DomWarshipFragment;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class DomFragment extends ViewPagerFragment {
    @BindView(R.id.fab) protected View mFeedbackView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order of the adds fixes the page indexes that onPageSelected maps to event names: 0
        // is tutorial, 1 is general and 2 is warship. Reordering the pages means changing the
        // switch as well.
        DomTutorialFragment domTutorialFragment = new DomTutorialFragment();
        DomGeneralFragment domGeneralFragment = new DomGeneralFragment();
        DomWarshipFragment domWarshipFragment = new DomWarshipFragment();
        // fragments is replaced here, but titles is only appended to, so titles must already be
        // non-null when this runs.
        fragments = new ArrayList<>();
        fragments.add(domTutorialFragment);
        fragments.add(domGeneralFragment);
        fragments.add(domWarshipFragment);

        // Titles are added in the same order as the fragments, so index i names page i.
        titles.add("使用教程");
        titles.add(getContext().getString(R.string.tab_dom_general));
        titles.add(getContext().getString(R.string.tab_dom_warship_girl));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // FragmentPagerAdapter calls getItem only when the child fragment manager has no fragment
        // attached for that position. After a re-creation, the restored pages are therefore shown
        // instead of these new instances.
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
        // With three pages, a limit of 2 keeps every page alive whichever one is shown, so swiping
        // never destroys and re-creates a page.
        mViewPager.setOffscreenPageLimit(2);

        CommonNavigator navigator = DisplayUtils.createCommonNavigator(getContext(), titles, mViewPager);
        navigator.setAdjustMode(true);
        mMagicIndicator.setNavigator(navigator);

        // The first page is shown initially, so it is tracked once up front
        MtaUtils.trackEvent("switch_to_tutorial");
        // Positions outside 0 to 2 fall into the default branch and record nothing.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {}
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        MtaUtils.trackEvent("switch_to_tutorial");
                        break;
                    case 1:
                        MtaUtils.trackEvent("switch_to_general_dom");
                        break;
                    case 2:
                        MtaUtils.trackEvent("switch_to_warship_girl_dom");
                        break;
                    default:
                        break;
                }
            }
            @Override
            public void onPageScrollStateChanged(int i) {}
        });
        // Binding keeps the indicator's selected tab and scroll offset in step with the pager.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    @OnClick(R.id.fab)
    void onClick(View view) {
        // Only the fab id leads to feedback. The screen is started before the click event is
        // recorded.
        if (view.getId() == R.id.fab) {
            IntentUtils.startFeedbackActivity(getContext());
            MtaUtils.trackEvent("click_feedback");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dom;
    }

    /**
     * Does nothing while mViewPager is null. The tutorial page is looked up among the attached
     * pages, which after a re-creation are the restored ones, not those in fragments.
     */
    public void resetToTutorial() {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(0);
            for (Fragment page : getChildFragmentManager().getFragments())
                if (page instanceof DomTutorialFragment) ((DomTutorialFragment) page).scrollToFirstCard();
        }
    }
}

/*
 * Shows one owner's materials as five swipeable tabs. onCreate reads an id and a display string
 * from the arguments, builds one MaterialNetworkFragment per MaterialType with that id, and fills
 * the inherited fragments and titles lists in matching order. onViewCreated then shows the display
 * string as the toolbar title, puts a FragmentPagerAdapter over those lists and binds the
 * inherited indicator to the pager. Each page selection logs a tracking event tagged with the
 * display string. The first tab's event is also sent once when the view is created, because the
 * page listener is added after the pager already shows page 0.
 */
package com.gh.zcbox.view.material;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gh.zcbox.R;
import com.gh.zcbox.common.material.MaterialType;
import com.gh.zcbox.common.util.DisplayUtils;
import com.gh.zcbox.common.util.MtaUtils;
import com.gh.zcbox.common.view.ViewPagerFragment;
import com.gh.zcbox.view.material.network.MaterialNetworkFragment;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class MaterialContainerFragment extends ViewPagerFragment {
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    protected TextView mToolbarTitle;
    /**
     * Read from the "key_id" argument and passed to every tab fragment; it stays null when the
     * fragment has no arguments.
     */
    private String materialId;
    /**
     * Read from "key_data"; it is both the toolbar title and the value of every tracking event
     * sent by this fragment.
     */
    private String materialData;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_material_container;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        if (bundle != null) {
            materialId = bundle.getString("key_id");
            materialData = bundle.getString("key_data");
        }
        MaterialNetworkFragment graphFragment = MaterialNetworkFragment.newInstance(MaterialType.GRAPH, materialId);
        MaterialNetworkFragment live2dFragment = MaterialNetworkFragment.newInstance(MaterialType.LIVE2D, materialId);
        MaterialNetworkFragment cuteFragment = MaterialNetworkFragment.newInstance(MaterialType.CUTE, materialId);
        MaterialNetworkFragment cvFragment = MaterialNetworkFragment.newInstance(MaterialType.CV, materialId);
        MaterialNetworkFragment linesFragment = MaterialNetworkFragment.newInstance(MaterialType.LINES, materialId);
        // Add order sets tab order and differs from creation order: the live2D fragment is created
        // second but added last. The titles below and the position switch in onPageSelected must
        // follow this same order, or labels and events will point at the wrong tab.
        fragments.add(graphFragment);
        fragments.add(cuteFragment);
        fragments.add(cvFragment);
        fragments.add(linesFragment);
        fragments.add(live2dFragment);

        titles.add("立绘");
        titles.add("Q版小人");
        titles.add("CV语音");
        titles.add("台词文本");
        titles.add("live2D");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbar.setTitle("");
        // goBack is inherited; the navigation icon is the only back control set up here.
        mToolbar.setNavigationOnClickListener((view1) -> goBack());
        setToolbarTitle(materialData);
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        mViewPager.setAdapter(adapter);
        // Keeps two pages on each side alive. From the middle tab (position 2) all five tabs stay
        // attached; from tab 0 only tabs 0 to 2 do.
        mViewPager.setOffscreenPageLimit(2);

        // Sent by hand for page 0, since onPageSelected is not called for the page shown when the
        // pager is first set up.
        MtaUtils.trackKeyValueEvent("switch_to_graph_material_list", "舰娘名称", materialData);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions follow the add order in onCreate: 0 graph, 1 cute, 2 cv, 3 lines, 4
                // live2D. Any other position logs nothing.
                switch (position) {
                    case 0:
                        MtaUtils.trackKeyValueEvent("switch_to_graph_material_list", "舰娘名称", materialData);
                        break;
                    case 1:
                        MtaUtils.trackKeyValueEvent("switch_to_q_material_list", "舰娘名称", materialData);
                        break;
                    case 2:
                        MtaUtils.trackKeyValueEvent("switch_to_cv_material_list", "舰娘名称", materialData);
                        break;
                    case 3:
                        MtaUtils.trackKeyValueEvent("switch_to_line_material_list", "舰娘名称", materialData);
                        break;
                    case 4:
                        MtaUtils.trackKeyValueEvent("switch_to_live2d_material_list", "舰娘名称", materialData);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Built from the same titles list, so each indicator label lines up with the fragment at
        // the same index.
        CommonNavigator navigator = DisplayUtils.createCommonNavigator(getContext(), titles, mViewPager);

        mMagicIndicator.setNavigator(navigator);
        // Keeps the indicator's selection and scroll in step with the pager in both directions.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }



    private void setToolbarTitle(String title) {
        mToolbarTitle.setText(title);
    }
}

/*
 * Hosts one fragment chosen by the launching intent: "intent_type" picks the screen, and "key_id"
 * or "key_name" carry its values. The chosen fragment then replaces container_fl. The activity
 * also provides a toolbar whose navigation click calls onBackPressed, methods that fragments can
 * call to show it and set its title or icon, and the injected fragment injector.
 */
package com.gh.zcbox.common.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.gh.zcbox.R;
import com.gh.zcbox.common.material.MaterialType;
import com.gh.zcbox.view.common.WebViewFragment;
import com.gh.zcbox.view.dom.general.DomGeneralMaterialFragment;
import com.gh.zcbox.view.dom.warship.DomWarshipGirlsFragment;
import com.gh.zcbox.view.feedback.FeedbackFragment;
import com.gh.zcbox.view.material.MaterialContainerFragment;
import com.gh.zcbox.view.material.local.MaterialLocalFragment;
import com.gh.zcbox.view.material.network.MaterialNetworkFragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

public class GhostActivity extends BaseActivity implements HasSupportFragmentInjector {

    /**
     * Assigned by GhostActivity_MembersInjector, which is why the field is package-visible.
     * supportFragmentInjector returns whatever was stored there.
     */
    DispatchingAndroidInjector<Fragment> androidInjector;

    @BindView(R.id.toolbar_view)
    protected Toolbar mToolbar;
    @BindView(R.id.toolbar_ll)
    protected ViewGroup mToolbarContainer;
    @BindView(R.id.toolbar_title_tv)
    protected TextView mToolbarTitleTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ghost;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity.onCreate sets the layout and binds the toolbar fields, so mToolbar can be
        // used from the next line on.
        super.onCreate(savedInstanceState);

        mToolbar.setNavigationOnClickListener(v -> onBackPressed());

        setupDisplay();
        handleIntent(getIntent().getExtras());
    }

    private void handleIntent(Bundle bundle) {
        // With no "intent_type" the activity finishes at once. A type matching no case below adds
        // no fragment, and container_fl stays empty.
        String type = (String) bundle.get("intent_type");
        if (type == null) {
            finish();
            return;
        }
        switch (type) {
            case "intent_warship_girl_material": {
                MaterialContainerFragment fragment = new MaterialContainerFragment();
                // The warship-girl, general and warship screens receive the whole extras bundle as
                // arguments. The other screens get only the values read from it.
                fragment.setArguments(getIntent().getExtras());
                replaceFragment(fragment);
                break;
            }
            case "intent_ui_material":
            case "intent_bgm_material": {
                if (getIntent().getExtras() == null) { return; }
                String materialType = getIntent().getExtras().getString("key_id");
                // The UI and BGM types share this branch. The material type comes from "key_id"
                // through MaterialType.typeFromString, not from the intent type, and the second
                // argument is null.
                replaceFragment(MaterialNetworkFragment.newInstance(MaterialType.typeFromString(materialType), null));
                break;
            }
            case "intent_local_material": {
                if (getIntent().getExtras() == null) { return; }
                String id = getIntent().getExtras().getString("key_id");
                String name = getIntent().getExtras().getString("key_name");
                // Both "key_id" and "key_name" go to the local screen, and the id is turned into a
                // material type first.
                replaceFragment(MaterialLocalFragment.newInstance(MaterialType.typeFromString(id), name));
                break;
            }
            case "intent_general_material": {
                DomGeneralMaterialFragment fragment = new DomGeneralMaterialFragment();
                fragment.setArguments(getIntent().getExtras());
                replaceFragment(fragment);
                break;
            }
            case "intent_warship_girls": {
                DomWarshipGirlsFragment fragment = new DomWarshipGirlsFragment();
                fragment.setArguments(getIntent().getExtras());
                replaceFragment(fragment);
                break;
            }
            case "intent_feedback": {
                replaceFragment(new FeedbackFragment());
                break;
            }
            case "intent_webview": {
                if (getIntent().getExtras() == null) { return; }
                replaceFragment(WebViewFragment.newInstance(getIntent().getExtras().getString("key_id")));
                break;
            }
        }
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return androidInjector;
    }

    private void replaceFragment(Fragment fragment) {
        // commit() schedules the transaction rather than running it, so the fragment is not yet
        // attached when handleIntent returns. Each call replaces any fragment already in
        // container_fl.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_fl, fragment).commit();
    }

    public void showToolbar() {
        mToolbarContainer.setVisibility(View.VISIBLE);
    }

    public void setToolbarTitle(String title) {
        // Returns early when the toolbar container field is null. Otherwise the container is made
        // visible before the title is set. showToolbar and setToolbarIcon make no such check.
        if (mToolbarContainer == null) return;
        showToolbar();
        mToolbarTitleTv.setText(title);
    }

    public void setToolbarIcon(int res) {
        mToolbar.setNavigationIcon(res);
    }
}

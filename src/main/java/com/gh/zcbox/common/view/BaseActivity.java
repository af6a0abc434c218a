/*
 * Base for activities that supply a layout id. onCreate sets that layout and then binds
 * ButterKnife fields, so subclasses can use bound views only after super.onCreate. Permission
 * requests and light status bar setup are forwarded to PermissionUtils and DisplayUtils.
 */
package com.gh.zcbox.common.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.gh.zcbox.common.listener.OnPermissionGrantedListener;
import com.gh.zcbox.common.util.DisplayUtils;
import com.gh.zcbox.common.util.PermissionUtils;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }

    protected abstract int getLayoutId();

    public void requestPermission(OnPermissionGrantedListener listener) {
        PermissionUtils.request(this, listener);
    }

    protected void setupDisplay() {
        DisplayUtils.setLightStatusBar(this);
    }
}

/*
 * Launch activity that starts the main activity through IntentUtils.startMainActivity and then
 * calls finish on itself, so it does not stay open behind it.
 */
package com.gh.zcbox.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.gh.zcbox.common.util.IntentUtils;

public final class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentUtils.startMainActivity(this);
        finish();
    }
}

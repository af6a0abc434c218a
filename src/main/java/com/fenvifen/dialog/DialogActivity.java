/*
 * Hosts a fragment whose class name arrives in the intent's "fragment" extra, and passes all
 * intent extras as the fragment's arguments. A DialogFragment is shown as a dialog, and the
 * activity finishes once that exact fragment is destroyed. Any other fragment is added over the
 * activity's content view. If instantiation or showing throws, the stack trace is printed and the
 * activity closes.
 */
package com.fenvifen.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

public class DialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra("fragment"), getIntent().getExtras());
            if(fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).show(getSupportFragmentManager(), null);
                // Runs the pending show transaction now instead of later on the main loop, so the
                // fragment is attached before the destroy callback is registered.
                getSupportFragmentManager().executePendingTransactions();
                getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                        // The comparison is by identity, so only the fragment created above
                        // finishes the activity.
                        if (f == fragment) finish();
                    }
                }, false);
            }else {
                getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
            }


        }catch (Exception e) {
            e.printStackTrace();
            finish();
        }

    }
}

/*
 * Wires dependency injection across the app: inject builds the root component from the
 * application, injects the application, then registers activity lifecycle callbacks. As each
 * activity is created, injectActivity injects it if it is Injectable or has a support fragment
 * injector. For FragmentActivity subclasses it also registers fragment callbacks that inject each
 * Injectable fragment before that fragment is created. inject has to run on the app before
 * activities start, because the callbacks reach only activities created after registration.
 */
package com.gh.zcbox.di;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.gh.zcbox.ZcBox;
import com.gh.zcbox.common.di.Injectable;

import dagger.android.AndroidInjection;
import dagger.android.support.AndroidSupportInjection;
import dagger.android.support.HasSupportFragmentInjector;

public class AppInjector {

    public static void inject(final ZcBox zcBox) {
        DaggerAppComponent
                .builder()
                .application(zcBox)
                .build()
                .inject(zcBox);

        zcBox.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                injectActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    private static void injectActivity(Activity activity) {
        if (activity instanceof Injectable) {
            AndroidInjection.inject(activity);
        }

        if (activity instanceof HasSupportFragmentInjector) {
            AndroidInjection.inject(activity);
        }

        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentPreCreated(FragmentManager fm, Fragment fragment, Bundle savedInstanceState) {
                    if (fragment instanceof Injectable) {
                        AndroidSupportInjection.inject(fragment);
                    }
                }
            }, true);
        }
    }

}

/*
 * Root component contract that injects ZcBox; it is built by giving the Application to its Builder
 * and then calling build().
 */
package com.gh.zcbox.di;

import android.app.Application;

import com.gh.zcbox.ZcBox;

public interface AppComponent {

    void inject(ZcBox zcBox);

    interface Builder {

        Builder application(Application application);

        AppComponent build();
    }

}

/*
 * Stores the given fragment injector in GhostActivity's package-visible field, which
 * supportFragmentInjector later returns.
 */
package com.gh.zcbox.common.view;

import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

public final class GhostActivity_MembersInjector {

  public static void injectAndroidInjector(GhostActivity instance,
      DispatchingAndroidInjector<Fragment> androidInjector) {
    instance.androidInjector = androidInjector;
  }
}

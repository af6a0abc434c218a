/*
 * Assigns the main activity's fragment injector and view-model factory straight into its fields;
 * each method sets one field and neither depends on the other, so they may run in any order.
 */
package com.gh.zcbox.view.main;

import android.support.v4.app.Fragment;

import com.gh.zcbox.common.di.ViewModelProviderFactory;

import dagger.android.DispatchingAndroidInjector;

public final class MainActivity_MembersInjector {
  public static void injectDispatchingAndroidInjector(
      MainActivity instance, DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.dispatchingAndroidInjector = fragmentInjector;
  }

  public static void injectFactory(
      MainActivity instance, ViewModelProviderFactory<MainViewModel> viewModelFactory) {
    instance.factory = viewModelFactory;
  }
}

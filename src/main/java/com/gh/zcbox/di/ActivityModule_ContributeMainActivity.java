/*
 * Declares the AndroidInjector subcomponent that injects MainActivity, with a nested abstract
 * Builder based on AndroidInjector.Builder.
 */
package com.gh.zcbox.di;

import com.gh.zcbox.view.main.MainActivity;

import dagger.android.AndroidInjector;

public abstract class ActivityModule_ContributeMainActivity {

  public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    public abstract class Builder extends AndroidInjector.Builder<MainActivity> {}
  }
}

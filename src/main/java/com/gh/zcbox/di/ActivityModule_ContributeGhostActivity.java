/*
 * Declares the AndroidInjector subcomponent that injects GhostActivity, with a nested abstract
 * Builder based on AndroidInjector.Builder.
 */
package com.gh.zcbox.di;

import com.gh.zcbox.common.view.GhostActivity;

import dagger.android.AndroidInjector;

public abstract class ActivityModule_ContributeGhostActivity {

  public interface GhostActivitySubcomponent extends AndroidInjector<GhostActivity> {
    public abstract class Builder extends AndroidInjector.Builder<GhostActivity> {}
  }
}

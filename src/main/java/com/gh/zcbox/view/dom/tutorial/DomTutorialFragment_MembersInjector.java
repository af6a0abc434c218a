/*
 * Writes a given view-model factory straight into the tutorial fragment's public field from
 * outside the fragment.
 */
package com.gh.zcbox.view.dom.tutorial;

import com.gh.zcbox.common.di.ViewModelProviderFactory;

public final class DomTutorialFragment_MembersInjector {
  public static void injectViewModelFactory(DomTutorialFragment instance,
      ViewModelProviderFactory<DomTutorialViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

package com.gh.zcbox.view.dom.warship;

import com.gh.zcbox.common.di.ViewModelProviderFactory;

public final class DomWarshipFragment_MembersInjector {
  /**
   * Writes the public field that initViewModel hands to ViewModelProviders.
   */
  public static void injectViewModelFactory(DomWarshipFragment instance,
      ViewModelProviderFactory<DomWarshipViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

/*
 * Sets the manager fragment's view-model factory field from outside, which must happen before its
 * onCreate uses the factory.
 */
package com.gh.zcbox.view.manager;

import com.gh.zcbox.common.di.ViewModelProviderFactory;
import com.gh.zcbox.view.view.manager.ManagerViewModel;

public final class ManagerFragment_MembersInjector {
  public static void injectViewModelFactory(
      ManagerFragment instance,
      ViewModelProviderFactory<ManagerViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

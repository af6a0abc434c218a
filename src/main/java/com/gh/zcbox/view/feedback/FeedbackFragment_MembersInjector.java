/*
 * Sets the feedback fragment's view-model factory field from outside the class, so an injector can
 * fill it.
 */
package com.gh.zcbox.view.feedback;

import com.gh.zcbox.common.di.ViewModelProviderFactory;

public final class FeedbackFragment_MembersInjector {
  public static void injectFactory(
      FeedbackFragment instance,
      ViewModelProviderFactory<FeedbackViewModel> viewModelFactory) {
    instance.factory = viewModelFactory;
  }
}

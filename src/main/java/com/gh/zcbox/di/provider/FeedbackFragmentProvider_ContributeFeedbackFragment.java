/*
 * Declares a Dagger AndroidInjector subcomponent for FeedbackFragment, whose abstract Builder
 * extends AndroidInjector.Builder to build that fragment's injector.
 */
package com.gh.zcbox.di.provider;

import com.gh.zcbox.view.feedback.FeedbackFragment;

import dagger.android.AndroidInjector;

public abstract class FeedbackFragmentProvider_ContributeFeedbackFragment {

    public interface FeedbackFragmentSubcomponent extends AndroidInjector<FeedbackFragment> {

        abstract class Builder extends AndroidInjector.Builder<FeedbackFragment> {

        }
    }
}

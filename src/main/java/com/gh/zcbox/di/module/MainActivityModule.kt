/*
 * Dagger module that builds MainViewModel from the injected application, executors and API
 * service, and wraps it in a ViewModelProviderFactory.
 */
package com.gh.zcbox.di.module

import android.app.Application
import com.gh.zcbox.common.AppExecutors
import com.gh.zcbox.common.di.ViewModelProviderFactory
import com.gh.zcbox.common.retrofit.ApiService
import com.gh.zcbox.view.main.MainViewModel
import dagger.Module
import dagger.Provides

@Suppress("unused")
@Module
class MainActivityModule {
    @Provides
    fun provideViewModel(context: Application, appExecutors: AppExecutors, apiService: ApiService): MainViewModel {
        return MainViewModel(context, appExecutors, apiService)
    }

    /**
     * Receives the MainViewModel from provideViewModel, so the factory hands out the instance
     * Dagger built.
     */
    @Provides
    fun provideViewModelFactory(viewModel: MainViewModel): ViewModelProviderFactory<MainViewModel> {
        return ViewModelProviderFactory(viewModel)
    }
}

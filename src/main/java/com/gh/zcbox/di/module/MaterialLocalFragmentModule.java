/*
 * Constructs a MaterialLocalViewModel from an application, a raw MutableLiveData, executors and a
 * MaterialDao. It also wraps any given MaterialLocalViewModel in a ViewModelProviderFactory.
 */
package com.gh.zcbox.di.module;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.gh.zcbox.common.AppExecutors;
import com.gh.zcbox.common.database.dao.MaterialDao;
import com.gh.zcbox.common.di.ViewModelProviderFactory;
import com.gh.zcbox.view.material.local.MaterialLocalViewModel;

public class MaterialLocalFragmentModule {

    /**
     * Returns a new view model on each call, passing the DAO straight through to the constructor.
     */
    public MaterialLocalViewModel provideViewModel(Application application, MutableLiveData gameDetail, AppExecutors executors, MaterialDao materialDao) {
        return new MaterialLocalViewModel(application, gameDetail, executors, materialDao);
    }

    public ViewModelProviderFactory<MaterialLocalViewModel> provideViewModelFactory(MaterialLocalViewModel viewModel) {
        return new ViewModelProviderFactory<>(viewModel);
    }

}

/*
 * Constructs a new ManagerViewModel from an application, a raw MutableLiveData, executors and a
 * MaterialDao, and wraps a supplied ManagerViewModel in a ViewModelProviderFactory. Unlike the
 * Retrofit-based modules, it takes a DAO.
 */
package com.gh.zcbox.di.module;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.gh.zcbox.common.AppExecutors;
import com.gh.zcbox.common.database.dao.MaterialDao;
import com.gh.zcbox.common.di.ViewModelProviderFactory;
import com.gh.zcbox.view.view.manager.ManagerViewModel;

public class ManagerFragmentModule {

    public ManagerViewModel provideViewModel(Application application, MutableLiveData gameDetail, AppExecutors executors, MaterialDao materialDao) {
        return new ManagerViewModel(application, gameDetail, executors, materialDao);
    }

    public ViewModelProviderFactory<ManagerViewModel> provideViewModelFactory(ManagerViewModel viewModel) {
        return new ViewModelProviderFactory<>(viewModel);
    }

}

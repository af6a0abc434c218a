/*
 * Holds a caller-supplied MutableLiveData and the shared executors. Subclasses post values through
 * the protected field, while getLiveData hands observers the same object typed as read-only
 * LiveData.
 */
package com.gh.zcbox.common.arch;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.gh.zcbox.common.AppExecutors;

public class LocalViewModel<T> extends AndroidViewModel {

    protected MutableLiveData<T> liveData;
    protected AppExecutors appExecutors;

    public LocalViewModel(Application application, MutableLiveData liveData, AppExecutors appExecutors) {
        super(application);
        this.appExecutors = appExecutors;
        this.liveData = liveData;
    }

    public LiveData<T> getLiveData() {
        return liveData;
    }

}

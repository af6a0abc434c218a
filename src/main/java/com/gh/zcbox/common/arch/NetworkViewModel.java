/*
 * Adds a Retrofit instance and a connectivity gate to the local view model. ensureNetworkAvailable
 * asks NetworkUtils whether the network is up; when it is not, it invokes the subclass hook
 * onNetworkUnavailable and then returns false, so callers can skip the request.
 */
package com.gh.zcbox.common.arch;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.gh.zcbox.common.AppExecutors;
import com.gh.zcbox.common.util.NetworkUtils;

import retrofit2.Retrofit;

public abstract class NetworkViewModel<T> extends LocalViewModel<T> {

    protected Retrofit retrofit;

    public NetworkViewModel(Application application, MutableLiveData data, AppExecutors appExecutors,
                            Retrofit retrofit) {
        super(application, data, appExecutors);
        this.retrofit = retrofit;
    }

    protected boolean ensureNetworkAvailable() {
        if (!NetworkUtils.isNetworkAvailable(getApplication())) {
            onNetworkUnavailable();
            return false;
        } else {
            return true;
        }
    }

    protected abstract void onNetworkUnavailable();

}

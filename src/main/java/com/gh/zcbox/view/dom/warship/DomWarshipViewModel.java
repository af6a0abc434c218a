/*
 * Fetches all warship girls and all warship categories through Retrofit, and posts each result as
 * a message wrapper to the LiveData the fragment observes. Each load first checks for a network
 * and returns early when there is none. Requests run on the IO scheduler and are retried on error.
 * Every outcome is posted as a message tagged with its request type; postValue hands these from
 * background callbacks to observers on the main thread.
 */
package com.gh.zcbox.view.dom.warship;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.gh.zcbox.R;
import com.gh.zcbox.common.AppExecutors;
import com.gh.zcbox.common.arch.NetworkViewModel;
import com.gh.zcbox.common.data.WarshipCategory;
import com.gh.zcbox.common.data.WarshipGirl;
import com.gh.zcbox.common.retrofit.ApiResponse;
import com.gh.zcbox.common.retrofit.ApiService;
import com.gh.zcbox.common.retrofit.Response;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Retrofit;

public class DomWarshipViewModel extends NetworkViewModel<DomWarshipMessageWrapper> {

  /**
   * Field initializers run after the superclass constructor, so this relies on the inherited
   * retrofit already being set there.
   */
  private ApiService apiService = retrofit.create(ApiService.class);

  public DomWarshipViewModel(Application application, MutableLiveData liveData,
      AppExecutors appExecutors, Retrofit retrofit) {
    super(application, liveData, appExecutors, retrofit);
  }

  @Override
  protected void onNetworkUnavailable() {
    // Uses the error-only factory, so this message has no type; the fragment handles it purely as
    // a failure.
    liveData.postValue(DomWarshipMessageWrapper.create(getApplication().getString(R.string.network_unavailable)));
  }

  public void loadWarshipCategories() {
    if (!ensureNetworkAvailable())
      return;

    apiService.getWarshipCategory()
        .retry(3L)
        .subscribeOn(Schedulers.io())
        .subscribe(new Response<List<WarshipCategory>>() {
          @Override
          protected void onSuccess(ApiResponse<List<WarshipCategory>> response) {
            DomWarshipMessageWrapper message = new DomWarshipMessageWrapper();
            message.setSuccess(true);
            message.setType(DomWarshipMessageWrapper.Type.WARSHIP_CATEGORY);
            message.setCategories(response.getData());
            liveData.postValue(message);
          }

          @Override
          protected void onFailure(ApiResponse<List<WarshipCategory>> response) {
            DomWarshipMessageWrapper message = new DomWarshipMessageWrapper();
            message.setType(DomWarshipMessageWrapper.Type.WARSHIP_CATEGORY);
            message.setSuccess(false);
            // The throwable's toString becomes the error text, which the fragment shows directly
            // in a toast.
            message.setErrorStatus(response.getThrowable().toString());
            liveData.postValue(message);
          }
        });
  }

  public void loadWarshipGirls() {
    if (!ensureNetworkAvailable())
      return;

    // The fragment requests categories as soon as this succeeds, so a failure here stops the chain
    // and no cards are built.
    apiService.getAllWarshipGirls()
        .retry(3L)
        .subscribeOn(Schedulers.io())
        .subscribe(new Response<List<WarshipGirl>>() {
          @Override
          protected void onSuccess(ApiResponse<List<WarshipGirl>> response) {
            DomWarshipMessageWrapper message = new DomWarshipMessageWrapper();
            message.setSuccess(true);
            message.setType(DomWarshipMessageWrapper.Type.WARSHIP_GIRLS);
            message.setGirls(response.getData());
            liveData.postValue(message);
          }

          @Override
          protected void onFailure(ApiResponse<List<WarshipGirl>> response) {
            DomWarshipMessageWrapper message = new DomWarshipMessageWrapper();
            message.setType(DomWarshipMessageWrapper.Type.WARSHIP_GIRLS);
            message.setSuccess(false);
            message.setErrorStatus(response.getThrowable().toString());
            liveData.postValue(message);
          }
        });
  }
}

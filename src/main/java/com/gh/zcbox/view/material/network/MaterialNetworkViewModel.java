/*
 * Supplies paged server materials of one type to MaterialNetworkFragment. It acts as the
 * repository's page source: ListRepository calls requestPage to fetch a page and deliver to
 * publish it. The refresh and load-more states come straight from the repository. setMaterialType
 * and setKeyword must run before any load, since requestPage reads both. Two preview loaders fetch
 * a short first page of UI or BGM into the same live list.
 */
package com.gh.zcbox.view.material.network;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.gh.zcbox.common.AppExecutors;
import com.gh.zcbox.common.Constants;
import com.gh.zcbox.common.arch.NetworkViewModel;
import com.gh.zcbox.common.data.Material;
import com.gh.zcbox.common.material.MaterialType;
import com.gh.zcbox.common.paging.ListRepository;
import com.gh.zcbox.common.paging.NetworkState;
import com.gh.zcbox.common.retrofit.ApiService;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Retrofit;

public class MaterialNetworkViewModel extends NetworkViewModel<List<Material>>
        implements ListRepository.CallMethod<List<Material>> {
    private ApiService apiService;
    private String keyword;
    private MaterialType materialType;
    private String typeCode;
    private ListRepository<Material> repository;
    private LiveData<NetworkState> refreshState;
    private LiveData<NetworkState> loadMoreState;

    public MaterialNetworkViewModel(Application application,
                                    MutableLiveData stateLiveData,
                                    AppExecutors appExecutors,
                                    Retrofit retrofit) {
        super(application, stateLiveData, appExecutors, retrofit);
        apiService = retrofit.create(ApiService.class);
        // Passing this registers requestPage and deliver as the repository's callbacks. The state
        // fields are read once here, so getRefreshState and getLoadMoreState always return these
        // same two objects.
        repository = new ListRepository<>(this);
        refreshState = repository.refreshState;
        loadMoreState = repository.loadMoreState;
    }

    @Override
    protected void onNetworkUnavailable() {

    }

    public void setMaterialType(MaterialType type) {
        materialType = type;
        // Maps the type to the code the server expects. A type outside these seven leaves typeCode
        // as it was, which is null if it was never set.
        switch (type) {
            case UI:
                typeCode = "UI";
                break;
            case BGM:
                typeCode = "BGM";
                break;
            case CV:
                typeCode = "cv";
                break;
            case CUTE:
                typeCode = "q";
                break;
            case GRAPH:
                typeCode = "graph";
                break;
            case LINES:
                typeCode = "text";
                break;
            case LIVE2D:
                typeCode = "live2d";
                break;
            default:
                break;
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public Single<List<Material>> requestPage(int page) {
        Single<List<Material>> single;
        // BGM and UI use the general endpoint without a keyword; every other type uses the other
        // endpoint with the keyword, which may be null. retry(3) resubscribes up to three times,
        // so a page is tried at most four times.
        if (materialType == MaterialType.BGM
                || materialType == MaterialType.UI) {
            single = apiService.getGeneralMaterial(typeCode, page, Constants.pageSize);
        } else {
            single = apiService.getWarshipGirlMaterial(keyword, typeCode, page, Constants.pageSize);
        }
        return single.retry(3l);
    }

    @Override
    public void deliver(List<Material> data, boolean hasMore) {
        // Each item is tagged with materialType.toString(), the key the local DAO queries use, so
        // a type must be set before any data is delivered. postValue lets this run off the main
        // thread.
        for (Material material : data) {
            material.setType(materialType.toString());
        }
        liveData.postValue(data);
    }

    public LiveData<NetworkState> getRefreshState() {
        return refreshState;
    }

    public LiveData<NetworkState> getLoadMoreState() {
        return loadMoreState;
    }

    public void loadMore() {
        repository.loadMore();
    }

    public void refresh() {
        repository.refresh();
    }

    /**
     * Fetches page 1 with five UI items on an io thread. The result is set through the main
     * executor because setValue needs the main thread; errors are only printed.
     */
    public void loadUiPreview() {
        apiService.getGeneralMaterial("UI", 1, 5)
                .subscribeOn(Schedulers.io())
                .retry(3l)
                .subscribe(materials -> {
                    for (Material material : materials) {
                        material.setType(MaterialType.UI.toString());
                    }
                    appExecutors.getMainExecutor().execute(() -> liveData.setValue(materials));
                }, Throwable::printStackTrace);
    }

    /**
     * Same as loadUiPreview but for BGM. Either preview replaces whatever the paged list last
     * published.
     */
    public void loadBgmPreview() {
        apiService.getGeneralMaterial("BGM", 1, 5)
                .subscribeOn(Schedulers.io())
                .retry(3l)
                .subscribe(materials -> {
                    for (Material material : materials) {
                        material.setType(MaterialType.BGM.toString());
                    }
                    appExecutors.getMainExecutor().execute(() -> liveData.setValue(materials));
                }, Throwable::printStackTrace);
    }


}

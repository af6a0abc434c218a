package com.gh.zcbox.common.paging;

import android.arch.lifecycle.MutableLiveData;

import com.gh.zcbox.common.Constants;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages a list through CallMethod. pageIndex starts at 1 and only advances when a page comes back
 * non-empty, so an empty page is requested again on the next loadMore.
 */
public class ListRepository<T> {

    private CallMethod<List<T>> dataSource;
    private int pageIndex = 1;
    private List<T> items = new ArrayList<>();
    private Disposable loadMoreRequest;
    public MutableLiveData<NetworkState> refreshState;
    public MutableLiveData<NetworkState> loadMoreState;

    public interface CallMethod<V> {
        Single<V> requestPage(int index);

        void deliver(V newItems, boolean isRefresh);
    }

    public ListRepository(CallMethod<List<T>> dataSource) {
        this.dataSource = dataSource;
        refreshState = new MutableLiveData<>();
        loadMoreState = new MutableLiveData<>();
    }

    public void loadMore() {
        // A loadMore made while the current state is the shared loading instance is dropped. The
        // check compares by identity.
        if (loadMoreState.getValue() == NetworkState.loading) {
            return;
        }

        loadMoreState.postValue(NetworkState.loading);

        // Pages arrive on the main thread, so items and pageIndex change on one thread only.
        loadMoreRequest = dataSource.requestPage(pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newItems -> {
                    int length = newItems.size();
                    if (length != 0) {
                        pageIndex++;
                    }

                    items.addAll(newItems);
                    // A page shorter than Constants.pageSize counts as the last one. For example,
                    // with a page size of 20, a page of 7 items reports MEETS_THE_END.
                    if (length < Constants.pageSize) {
                        loadMoreState.postValue(NetworkState.ofLoadType(NetworkState.LoadType.MEETS_THE_END));
                    } else {
                        loadMoreState.postValue(NetworkState.success);
                    }
                    // Passes the whole accumulated list, while refresh passes only the first page.
                    dataSource.deliver(items, false);
                }, e -> loadMoreState.postValue(NetworkState.error(e.getMessage())));
    }

    public void refresh() {
        if (refreshState.getValue() == NetworkState.loading) {
            return;
        }

        // A page still loading belongs to the old list and is dropped. Resets before requesting, so
        // the first page lands in an empty list.
        if (loadMoreRequest != null && !loadMoreRequest.isDisposed()) {
            loadMoreRequest.dispose();
            loadMoreState.postValue(null);
        }
        items.clear();
        pageIndex = 1;
        refreshState.postValue(NetworkState.loading);

        dataSource.requestPage(pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newItems -> {
                    // Keep the first page so that loading more continues with the next one
                    if (newItems.size() != 0) {
                        pageIndex++;
                    }
                    items.addAll(newItems);
                    if (newItems.size() < Constants.pageSize) {
                        refreshState.postValue(NetworkState.ofLoadType(NetworkState.LoadType.MEETS_THE_END));
                    } else {
                        refreshState.postValue(NetworkState.success);
                    }
                    // isRefresh is true here, and only the new page is passed.
                    dataSource.deliver(newItems, true);
                }, e -> refreshState.postValue(NetworkState.error(e.getMessage())));
    }

}

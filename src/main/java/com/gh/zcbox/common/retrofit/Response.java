package com.gh.zcbox.common.retrofit;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

/**
 * RxJava Observer that wraps each emitted item and any error into an ApiResponse and hands it to
 * onSuccess or onFailure. Subclasses implement onSuccess and may override onFailure. onSubscribe
 * must run before onError or onComplete, since both dispose the Disposable it stores.
 */
public abstract class Response<T> implements Observer<T> {

    private Disposable disposable;

    @Override
    public final void onError(Throwable e) {

        ErrResponse errResponse = null;

        // Only HTTP errors have a body to parse. Any failure while reading or parsing that body is
        // printed and leaves errResponse null, so onFailure still runs with the throwable.
        if (e instanceof HttpException) {
            try {
                ResponseBody errorBody = ((HttpException) e).response().errorBody();
                if (errorBody != null) {
                    errResponse = new Gson().fromJson(errorBody.string(), ErrResponse.class);
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (NullPointerException e1) {
                e1.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } else {
            e.printStackTrace();
        }

        ApiResponse<T> apiResponse = new ApiResponse<>();
        apiResponse.setThrowable(e);
        apiResponse.setErrResponse(errResponse);

        onFailure(apiResponse);

        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onComplete() {
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    /**
     * Each item gets its own ApiResponse. Nothing is disposed here, so a stream may emit several
     * items.
     */
    @Override
    public void onNext(T t) {
        ApiResponse<T> apiResponse = new ApiResponse<>();
        apiResponse.setData(t);
        onSuccess(apiResponse);
    }

    protected void onFailure(ApiResponse<T> response) {

    }

    protected abstract void onSuccess(ApiResponse<T> response);
}

/*
 * Carries the outcome of one request to the Response callbacks. On success it holds the data. On
 * failure it holds the throwable and, for HTTP errors with a parseable body, the decoded
 * ErrResponse.
 */
package com.gh.zcbox.common.retrofit;

public class ApiResponse<T> {

    private T data;
    private ErrResponse errResponse;
    private Throwable throwable;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public ErrResponse getErrResponse() {
        return errResponse;
    }

    public void setErrResponse(ErrResponse errResponse) {
        this.errResponse = errResponse;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public String toString() {
        // The labels use m-prefixed names, not the field names.
        return "ApiResponse{" +
                "mData=" + data +
                ", mErrResponse=" + errResponse +
                ", mThrowable=" + throwable +
                '}';
    }
}

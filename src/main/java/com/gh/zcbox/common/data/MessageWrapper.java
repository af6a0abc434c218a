/*
 * Carries the outcome of an operation as a success flag plus an error status string. Both
 * constructors leave the flag false, so a wrapper reports failure until setSuccess(true) is
 * called.
 */
package com.gh.zcbox.common.data;

public class MessageWrapper {

    protected boolean mIsSuccess;

    protected String mErrorStatus;

    protected MessageWrapper() {}

    protected MessageWrapper(String errorStatus) {
        mErrorStatus = errorStatus;
        mIsSuccess = false;
    }

    public boolean isSuccess() {
        return mIsSuccess;
    }

    public void setSuccess(boolean success) {
        mIsSuccess = success;
    }

    public String getErrorStatus() {
        return mErrorStatus;
    }

    public void setErrorStatus(String errorStatus) {
        mErrorStatus = errorStatus;
    }
}

/*
 * Error body of a failed HTTP call, filled by Gson in Response.onError from the JSON fields
 * message and code.
 */
package com.gh.zcbox.common.retrofit;

public class ErrResponse {
    public String message;
    public int code;

    @Override
    public String toString() {
        return "ErrResponse{" +
                "message='" + message + '\'' +
                ", code=" + code +
                '}';
    }
}

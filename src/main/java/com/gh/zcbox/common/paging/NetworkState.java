/*
 * Describes the state of one paged load as a numeric code (0 loading, 1 success, 2 error) plus
 * either an error message or a load type. Instances come only from the shared constants and the
 * static factories.
 */
package com.gh.zcbox.common.paging;

public class NetworkState {
    /**
     * These are shared instances, so callers compare them by reference, as ListRepository does
     * with loading.
     */
    public static NetworkState success = new NetworkState(1);
    public static NetworkState loading = new NetworkState(0);
    private int state;
    private LoadType loadType;
    private String message;

    public enum LoadType {
        MEETS_THE_END,  // 触底
    }

    private NetworkState(int state, String message) {
        this.state = state;
        this.message = message;
    }

    private NetworkState(int state, LoadType loadType) {
        this.state = state;
        this.loadType = loadType;
    }

    private NetworkState(int state) {
        this.state = state;
    }

    /**
     * A null message becomes "unknown error", so getMessage on an error state never returns null.
     */
    public static NetworkState error(String message) {
        return new NetworkState(2, message == null ? "unknown error" : message);
    }

    /**
     * Uses code 1, so reaching the end counts as a success that also carries MEETS_THE_END.
     */
    public static NetworkState ofLoadType(LoadType loadType) {
        return new NetworkState(1, loadType);
    }

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public LoadType getLoadType() {
        return loadType;
    }
}

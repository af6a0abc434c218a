// Stand-in for the Tencent MTA analytics SDK (not served here): only what this app calls.
package com.tencent.stat;

/** Thrown when the stat service cannot be started. */
public class MtaSDkException extends Exception {

    public MtaSDkException(String message) {
        super(message);
    }
}

package com.gh.zcbox.common.util;

import java.io.Closeable;
import java.io.IOException;

public class CloseUtils {

    /**
     * Closes each non-null argument; an IOException from one does not stop the others.
     */
    public static void closeAll(Closeable... closeables) {
        // Null entries are skipped, so a stream that never opened can be passed as it is.
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

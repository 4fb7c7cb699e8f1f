package com.soldalin.slct.util;

import java.io.Closeable;

public class IoUtils {

    /**
     * Closes each non-null closeable; errors are ignored.
     */
    public static void closeAll(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}

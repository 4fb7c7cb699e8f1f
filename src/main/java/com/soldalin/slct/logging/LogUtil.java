/*
 * Sends messages and throwables straight to Android's Log; throwables are tagged "LogUtil", and an
 * error throwable goes out with an empty message.
 */
package com.soldalin.slct.logging;

import android.util.Log;

public final class LogUtil {

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }

    public static void logWarning(Throwable throwable) {
        Log.w("LogUtil", throwable);
    }

    public static void logError(Throwable throwable) {
        Log.e("LogUtil", "", throwable);
    }
}

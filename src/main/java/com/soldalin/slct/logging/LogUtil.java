package com.soldalin.slct.logging;

/**
 * Static targets that ReleaseLogTree forwards messages and throwables to.
 */
public final class LogUtil {

    public static void log(int priority, String tag, String msg) {
    }

    public static void logWarning(Throwable throwable) {
    }

    public static void logError(Throwable throwable) {
    }
}

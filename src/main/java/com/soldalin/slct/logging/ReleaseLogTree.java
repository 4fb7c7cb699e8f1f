/*
 * Release logging tree that drops verbose and debug entries and writes every other message through
 * LogUtil. It also logs an attached throwable, but only at error or warning priority.
 */
package com.soldalin.slct.logging;

import android.util.Log;

public class ReleaseLogTree extends Logger.Tree {
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG) {
            return;
        }
        LogUtil.log(priority, tag, message);
        // A throwable at info or assert priority is not logged here; only its message line is.
        if (t != null) {
            if (priority == Log.ERROR) {
                LogUtil.logError(t);
            } else if (priority == Log.WARN) {
                LogUtil.logWarning(t);
            }
        }
    }
}

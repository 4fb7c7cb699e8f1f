package com.soldalin.slct.logging;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Static log front: each message goes to every planted Tree under the "Logger" tag.
 */
public final class Logger {

    private static final String TAG = "Logger";
    private static final List<Tree> trees = new ArrayList<>();

    public static void plant(Tree tree) {
        synchronized (trees) {
            trees.add(tree);
        }
    }

    public static void log(String message) {
        dispatch(Log.DEBUG, message);
    }

    public static void info(String message) {
        dispatch(Log.INFO, message);
    }

    private static void dispatch(int priority, String message) {
        synchronized (trees) {
            for (Tree tree : trees) {
                tree.log(priority, TAG, message, null);
            }
        }
    }

    public abstract static class Tree {
        protected abstract void log(int priority, String tag, String message, Throwable t);
    }
}

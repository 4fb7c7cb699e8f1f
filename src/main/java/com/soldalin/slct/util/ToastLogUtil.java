package com.soldalin.slct.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.soldalin.slct.app.App;

/**
 * Shows a toast on the main thread and logs its text under the "ToastLog" tag.
 */
public class ToastLogUtil {

    private static final String TAG = "ToastLog";

    public static void show(String text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void show(@StringRes int resId) {
        show(App.getInstance().getString(resId));
    }

    public static void showLong(String text) {
        toast(text, Toast.LENGTH_LONG);
    }

    public static void showLong(@StringRes int resId) {
        showLong(App.getInstance().getString(resId));
    }

    public static void showToast(String text) {
        show(text);
    }

    private static void toast(String text, int duration) {
        Log.d(TAG, String.valueOf(text));
        Runnable task = () -> Toast.makeText(App.getInstance(), text, duration).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}

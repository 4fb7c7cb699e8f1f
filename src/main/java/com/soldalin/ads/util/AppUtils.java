/*
 * Static helpers for the ad code: an inclusive random integer, the package name, the default
 * display metrics of an activity, and string reads and writes against one private preferences
 * file. Both preference helpers use the same file name, so a value written by savePreference is
 * what loadPreference later reads.
 */
package com.soldalin.ads.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class AppUtils {

    /**
     * Returns a value in [min, max] inclusive: for min 1 and max 3, Math.random() * 3 lies in [0,
     * 3), truncation gives 0, 1 or 2, and adding min gives 1 to 3. A range wider than int can hold
     * overflows in max - min + 1.
     */
    public static int randomInt(int min, int max) {
        return min + (int) (Math.random() * (max - min + 1));
    }


    /**
     * Reads the name back through PackageManager; any lookup failure is printed and null is
     * returned. Being static synchronized, callers share the class lock.
     */
    public static synchronized String getPackageName(Context context) {
        String packageName = null;
        try {
            packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }

    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        // Fills a new DisplayMetrics from the default display of the window service that the
        // activity returns.
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        return displayMetrics;
    }

    public static void savePreference(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("STARRY_SDK", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following loadPreference already sees the value.
        editor.apply();
    }

    public static String loadPreference(Context context, String key, String defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("STARRY_SDK", Context.MODE_PRIVATE);
        // defaultValue comes back when the key has never been saved.
        return sharedPreferences.getString(key, defaultValue);
    }
}

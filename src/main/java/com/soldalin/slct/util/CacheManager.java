package com.soldalin.slct.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.soldalin.slct.app.App;

/**
 * Key-value cache in the app's "app_cache" preferences; the preferences are fetched from the
 * current App on each call.
 */
public class CacheManager {

    private static final String PREFS_NAME = "app_cache";
    private static final CacheManager instance = new CacheManager();

    public static CacheManager getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String get(String key) {
        return prefs().getString(key, null);
    }

    /**
     * Returns null when the key is absent or its value can't be parsed as T.
     */
    public <T> T get(String key, Class<T> classOfT) {
        String json = get(key);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, classOfT);
        } catch (Exception e) {
            return null;
        }
    }

    public void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }
}

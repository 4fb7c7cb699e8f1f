/*
 * Parses JSON with Gson into the given class. It returns null for empty input, parse errors or a
 * null result, and calls the callback synchronously only on success.
 */
package com.soldalin.slct.util;

import android.text.TextUtils;

import com.google.gson.Gson;

public class JsonParser {
    public static <T> T fromJson(String json, Class classOfT, DataCallback<T> callback) {
        try{

            if (TextUtils.isEmpty(json)) {
                return null;
            }
            Gson gson = new Gson();
            T t = (T) gson.fromJson(json, classOfT);
            if (t != null) {
                if (callback != null) {
                    // An exception thrown by dataSuccess is also caught below and turns the result
                    // into null.
                    callback.dataSuccess(t);
                }
                return t;
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public interface DataCallback<T> {
        void dataSuccess(T t);
    }
}

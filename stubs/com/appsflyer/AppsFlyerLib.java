// Stand-in for the AppsFlyer SDK: attribution is an outside service, so each call is only logged.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class AppsFlyerLib {

    private static final String TAG = "AppsFlyer";

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /**
     * Ignores the listener, so no conversion callback ever comes, unlike the AppsFlyer SDK.
     */
    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        Log.d(TAG, "init " + devKey);
        return this;
    }

    public void startTracking(Application application) {
        Log.d(TAG, "startTracking " + application.getPackageName());
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.d(TAG, "trackEvent " + eventName + " " + eventValues);
    }
}

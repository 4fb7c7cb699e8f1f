package com.norrovex.ads.facebook;

import android.content.Context;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;

public class FacebookHelper {

    /** Starts the ad SDK; debug builds request test ads. */
    public static void initSdk(Context context, boolean debug) {
        AudienceNetworkAds.initialize(context);
        AdSettings.setTestMode(debug);
    }
}

// Stand-in for the Facebook Audience Network ad SDK: a native banner ad, drawn by NativeBannerAdView.
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd extends BaseAd<NativeAdListener> {
    public NativeBannerAd(Context context, String placementId) {
        super(placementId);
    }
}

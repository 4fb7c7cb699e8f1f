package com.soldalin.ad;

import com.soldalin.ads.AdCallbackInfo;
import com.soldalin.ads.model.AdEvent;

public interface BannerAdListener {
    /** Asked when the banner has loaded; false drops it. */
    boolean shouldShow(String eventName, String adId);

    void onLoaded(int width, int height, AdCallbackInfo info);

    void onEvent(AdEvent adEvent, AdCallbackInfo info, String adId, int errorCode, String errorMsg);

    void onClicked(AdCallbackInfo info, String adId);

    void onFailed(int errorCode, String errorMsg, AdCallbackInfo info);

    void onAdStateChanged(AdCallbackInfo info, String adId, int code);
}

package com.soldalin.ad;

import com.soldalin.ads.AdCallbackInfo;
import com.soldalin.ads.model.AdEvent;

public interface SplashAdListener {
    boolean canShow();

    void onEvent(AdEvent adEvent, AdCallbackInfo info, String adId, int errorCode, String errorMsg);

    void onAdStateChanged(AdCallbackInfo info, String adId, int code);

    void onError(int errorCode, String errorMsg);
}

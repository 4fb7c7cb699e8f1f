package com.soldalin.ad;

import com.soldalin.ads.AdCallbackInfo;
import com.soldalin.ads.model.AdEvent;

public interface ScreenAdListener {
    boolean canShow();

    void onShown(AdCallbackInfo info);

    void onFailed(int errorCode, String errorMsg, AdCallbackInfo info);

    void onEvent(AdEvent adEvent, AdCallbackInfo info, String adId, int errorCode, String errorMsg);

    void onClicked(AdCallbackInfo info, String adId);

    void onAdStateChanged(AdCallbackInfo info, String adId, int code);
}

package com.soldalin.ad;

import com.soldalin.ads.AdCallbackInfo;
import com.soldalin.ads.model.AdEvent;

public interface VideoAdListener {
    /** Called when the video closes; true when it was watched to the end. */
    void onFinished(boolean isSuccess);

    void onError(int errorCode, String errorMsg);

    void onEvent(AdEvent adEvent, AdCallbackInfo info, String adId, int errorCode, String errorMsg);

    void onClicked(AdCallbackInfo info, String adId);

    void onAdStateChanged(AdCallbackInfo info, String adId, int code);

    boolean canShow();
}

package com.soldalin.ads;

import com.soldalin.ads.model.AdEvent;

public interface VideoCallback {
    void onEvent(AdEvent adEvent, AdCallbackInfo info, String adId, int errorCode, String errorMsg);

    void onError(int errorCode, String errorMsg);

    void onClick(AdCallbackInfo info, String adId);

    /** Called when the video closes; true when it was watched to the end. */
    void onReward(boolean rewardEarned);

    boolean canShow();
}

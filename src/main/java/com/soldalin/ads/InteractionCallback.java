package com.soldalin.ads;

public interface InteractionCallback {
    void onRequest(AdCallbackInfo info, String adId, int code);

    boolean canShow();

    void onShown(AdCallbackInfo info);

    void onError(int errorCode, String errorMsg, AdCallbackInfo info);

    void onClick(AdCallbackInfo info, String adId);
}

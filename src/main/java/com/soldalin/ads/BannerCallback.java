package com.soldalin.ads;

public interface BannerCallback {
    /** Asked when the banner has loaded; false drops it. */
    boolean canShow(String tag, String posId);

    void onSuccess(int width, int height, AdCallbackInfo info);

    void onError(int errorCode, String errorMsg, AdCallbackInfo info);

    void onClick(AdCallbackInfo info, String adId);
}

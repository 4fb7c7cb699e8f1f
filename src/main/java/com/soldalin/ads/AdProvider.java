package com.soldalin.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.soldalin.ads.AdConfig.GlobalConfig;

/**
 * One ad platform's implementation, driven by AdManager.
 */
public interface AdProvider {
    void init(Context context, GlobalConfig globalConfig);

    void showBanner(Activity activity, String appId, int width, int height, ViewGroup container, String tag, String posId, BannerCallback callback);

    void closeBanner(String tag);

    void showNativeBanner(Activity activity, String appId, ViewGroup container, BannerLoadListener callback);

    void showInteraction(Activity activity, String appId, String tag, int width, int height, RelativeLayout interactionContainer, InteractionCallback callback);

    void showVideo(Activity activity, String adId, String tag, VideoCallback callback);

    boolean isReady(Activity activity);

    boolean isReadyFor(Activity activity, AdQuery adQuery);

    void onResume(Activity activity);

    void onPause(Activity activity);
}

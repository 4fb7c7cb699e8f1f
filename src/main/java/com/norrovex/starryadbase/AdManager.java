package com.norrovex.starryadbase;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.norrovex.ads.facebook.FacebookAdProvider;
import com.soldalin.ad.AdConfigBuilder;
import com.soldalin.ad.AdType;
import com.soldalin.ad.BackPressListener;
import com.soldalin.ad.BannerAdListener;
import com.soldalin.ad.ScreenAdListener;
import com.soldalin.ad.SplashAdListener;
import com.soldalin.ad.VideoAdListener;
import com.soldalin.ads.AdCallbackInfo;
import com.soldalin.ads.AdConfig.GlobalConfig;
import com.soldalin.ads.AdConfig.PlatformConfig;
import com.soldalin.ads.AdProvider;
import com.soldalin.ads.BannerCallback;
import com.soldalin.ads.InteractionCallback;
import com.soldalin.ads.VideoCallback;
import com.soldalin.ads.model.AdEvent;

/**
 * The app's ad mediation entry. init starts the provider of the configured platform that has one
 * in this app (Facebook); every show call goes to it, and its callbacks are turned into the
 * listener calls of the caller. Without a provider each call answers its listener's failure path.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private static final int NO_PROVIDER = -1;
    private static final String NO_PROVIDER_MSG = "No ad platform available";
    private static final String BANNER_TAG = "default";

    private AdProvider provider;
    private PlatformConfig platform;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * No platform is fixed for any ad type in this app, so every type uses the configured order.
     */
    public AdCallbackInfo getFixedPlatform(Context context, AdType adType) {
        return null;
    }

    /**
     * Replaces any earlier state, so each call starts from the given configuration.
     */
    public void init(Context context, AdConfigBuilder builder) {
        GlobalConfig config = builder.build();
        provider = null;
        platform = config.platforms.get(AdCallbackInfo.FACEBOOK);
        if (builder.isEnabled() && platform != null) {
            provider = new FacebookAdProvider();
            provider.init(context, config);
        }
    }

    public void showSplashAd(Activity activity, ViewGroup container, final SplashAdListener listener) {
        if (provider == null) {
            listener.onError(NO_PROVIDER, NO_PROVIDER_MSG);
            return;
        }
        final String adId = platform.splashUnitIds[0];
        provider.showInteraction(activity, adId, "splash", 0, 0, asRelativeLayout(container), new InteractionCallback() {
            @Override
            public void onRequest(AdCallbackInfo info, String id, int code) {
                listener.onAdStateChanged(info, id, code);
            }

            @Override
            public boolean canShow() {
                return listener.canShow();
            }

            @Override
            public void onShown(AdCallbackInfo info) {
                listener.onEvent(AdEvent.EVENT_SUCCESS, info, adId, 0, "");
            }

            @Override
            public void onError(int errorCode, String errorMsg, AdCallbackInfo info) {
                listener.onEvent(AdEvent.EVENT_FAIL, info, adId, errorCode, errorMsg);
                listener.onError(errorCode, errorMsg);
            }

            @Override
            public void onClick(AdCallbackInfo info, String id) {
            }
        });
    }

    public void showBannerAd(Activity activity, int width, int height, ViewGroup container, final BannerAdListener listener) {
        if (provider == null) {
            listener.onFailed(NO_PROVIDER, NO_PROVIDER_MSG, null);
            return;
        }
        final String adId = platform.bannerAds[0].id;
        provider.showBanner(activity, adId, width, height, container, BANNER_TAG, adId, new BannerCallback() {
            @Override
            public boolean canShow(String tag, String posId) {
                return listener.shouldShow(tag, posId);
            }

            @Override
            public void onSuccess(int w, int h, AdCallbackInfo info) {
                listener.onLoaded(w, h, info);
                listener.onEvent(AdEvent.EVENT_SUCCESS, info, adId, 0, "");
            }

            @Override
            public void onError(int errorCode, String errorMsg, AdCallbackInfo info) {
                listener.onFailed(errorCode, errorMsg, info);
                listener.onEvent(AdEvent.EVENT_FAIL, info, adId, errorCode, errorMsg);
            }

            @Override
            public void onClick(AdCallbackInfo info, String id) {
                listener.onClicked(info, id);
            }
        });
    }

    public void hideBannerAd() {
        if (provider != null) {
            provider.closeBanner(BANNER_TAG);
        }
    }

    /**
     * adId is the caller's scene and goes to the provider as the tag; the ad itself is the
     * platform's first unit.
     */
    public void showScreenAd(Activity activity, String adId, ViewGroup container, final ScreenAdListener listener) {
        if (provider == null) {
            listener.onFailed(NO_PROVIDER, NO_PROVIDER_MSG, null);
            return;
        }
        final String unitId = platform.unitIds[0];
        provider.showInteraction(activity, unitId, adId, 0, 0, asRelativeLayout(container), new InteractionCallback() {
            @Override
            public void onRequest(AdCallbackInfo info, String id, int code) {
                listener.onAdStateChanged(info, id, code);
            }

            @Override
            public boolean canShow() {
                return listener.canShow();
            }

            @Override
            public void onShown(AdCallbackInfo info) {
                listener.onShown(info);
                listener.onEvent(AdEvent.SHOW_SUCCESS, info, unitId, 0, "");
            }

            @Override
            public void onError(int errorCode, String errorMsg, AdCallbackInfo info) {
                listener.onFailed(errorCode, errorMsg, info);
                listener.onEvent(AdEvent.SHOW_FAIL, info, unitId, errorCode, errorMsg);
            }

            @Override
            public void onClick(AdCallbackInfo info, String id) {
                listener.onClicked(info, id);
            }
        });
    }

    /**
     * adId is the game's id and goes to the provider as the tag; the video is the platform's
     * first unit. The flag means nothing to this app's provider.
     */
    public void showVideoAd(Activity activity, String adId, boolean flag, final VideoAdListener listener) {
        if (provider == null) {
            listener.onError(NO_PROVIDER, NO_PROVIDER_MSG);
            return;
        }
        provider.showVideo(activity, platform.unitIds[0], adId, new VideoCallback() {
            @Override
            public void onEvent(AdEvent adEvent, AdCallbackInfo info, String id, int errorCode, String errorMsg) {
                listener.onEvent(adEvent, info, id, errorCode, errorMsg);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                listener.onError(errorCode, errorMsg);
            }

            @Override
            public void onClick(AdCallbackInfo info, String id) {
                listener.onClicked(info, id);
            }

            @Override
            public void onReward(boolean rewardEarned) {
                listener.onFinished(rewardEarned);
            }

            @Override
            public boolean canShow() {
                return listener.canShow();
            }
        });
    }

    public void onResume(Activity activity) {
        if (provider != null) {
            provider.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        if (provider != null) {
            provider.onPause(activity);
        }
    }

    /**
     * No ad here stays on screen for a back press to close, so the press is never consumed.
     */
    public boolean onBackPressed(Activity activity, BackPressListener listener) {
        return false;
    }

    private static RelativeLayout asRelativeLayout(ViewGroup container) {
        return container instanceof RelativeLayout ? (RelativeLayout) container : null;
    }
}

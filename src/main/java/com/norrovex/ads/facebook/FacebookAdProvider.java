/*
 * Adapts the Facebook ads SDK to the AdProvider interface, serving native banners, interstitials
 * and rewarded videos. init must run first: it stores the platform config and debug settings, then
 * starts preloading a rewarded video that a later showVideo call can play at once. Banners are
 * kept per tag in a map, so a new request or closeBanner destroys the previous ad and clears its
 * container. The single interstitial lives in a field and is reloaded after dismissal so the next
 * call can show it straight away. Rewarded video shares backoff state across calls, and each
 * impression triggers a fresh preload.
 */
package com.norrovex.ads.facebook;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.soldalin.ads.AdCallbackInfo;
import com.soldalin.ads.AdConfig.GlobalConfig;
import com.soldalin.ads.AdConfig.PlatformConfig;
import com.soldalin.ads.AdProvider;
import com.soldalin.ads.AdQuery;
import com.soldalin.ads.BannerCallback;
import com.soldalin.ads.BannerLoadListener;
import com.soldalin.ads.InteractionCallback;
import com.soldalin.ads.VideoCallback;
import com.soldalin.ads.model.AdEvent;
import com.soldalin.ads.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class FacebookAdProvider implements AdProvider {

    /**
     * Pairs a loaded banner ad with the container it was rendered into, so closing a tag can both
     * destroy the ad and empty the view.
     */
    private static class BannerEntry {
        NativeBannerAd ad;
        ViewGroup container;
        public BannerEntry(NativeBannerAd ad, ViewGroup container) {
            this.ad = ad;
            this.container = container;
        }
    }

    /**
     * Settings for this platform, set in init; showVideo reads its failureRate in debug mode, so
     * init must run before any video request.
     */
    private PlatformConfig platformConfig;
    private boolean debugMode;
    /**
     * Copied from the global config in init; when true, a banner in a RelativeLayout spans the
     * container width instead of the requested width.
     */
    private boolean matchParentWidth;
    /**
     * Most recent banner request; the bannerAds map, not this field, decides what gets closed.
     */
    private NativeBannerAd nativeBannerAd;
    /**
     * Rendered banners keyed by tag, with empty tags stored under "default"; an entry is added
     * only when a loaded banner passes the caller's canShow check and has a container.
     */
    private Map<String, BannerEntry> bannerAds = new HashMap<>();
    /**
     * One interstitial shared by all showInteraction calls; it is kept after display and reloaded
     * so the next call can show it without waiting.
     */
    private InterstitialAd interstitialAd;
    // 视频广告是否正在预加载
    private boolean videoLoading = false;
    /**
     * Backoff state for rewarded video: the time in milliseconds, code and message of the last
     * error that handleVideoError chose to record; a code of 0 means no backoff is active.
     */
    private long lastVideoErrorTime = 0;
    private int lastVideoErrorCode = 0;
    private String lastVideoErrorMessage = null;
    /**
     * Video loaded by preloadVideoAd and not yet found invalid; null while a preload is in flight
     * or after it failed.
     */
    private RewardedVideoAd preloadedVideoAd = null;

    @Override
    public void init(Context context, GlobalConfig globalConfig) {
        // The global config must hold an entry for this platform, since getAppId is called on it
        // below.
        this.platformConfig = globalConfig.platforms.get(AdCallbackInfo.FACEBOOK);
        // In debug mode integration errors crash the app so they surface during development;
        // otherwise the SDK reports them through callbacks.
        AdSettings.setIntegrationErrorMode(globalConfig.debugMode ?
                AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE :
                AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);
        this.matchParentWidth = globalConfig.matchParentWidth;
        this.debugMode = globalConfig.debugMode;
        if (globalConfig.debugMode) {
            AdSettings.setDebugBuild(true);
        }
        Log.d("STARRY-AD-FACEBOOK", "initOnApplication isDebug: " + globalConfig.debugMode);
        FacebookHelper.initSdk(context, globalConfig.debugMode);
        // The platform app id doubles as the placement id of the rewarded video preloaded here.
        String adId = platformConfig.getAppId();
        // 调试模式使用测试广告
        if (debugMode) {
            adId = "VID_HD_16_9_46S_APP_INSTALL#" + adId;
        }
        // Starts the first preload so an early showVideo call can play from cache.
        preloadVideoAd(context, adId);
    }

    @Override
    public void showBanner(final Activity activity, String appId, final int width, final int height, final ViewGroup container, final String tag, final String posId, final BannerCallback callback) {
        // Empty or null tags collapse to "default", the same key closeBannerAd uses, so show and
        // close agree on the map key.
        String mTag = !TextUtils.isEmpty(tag) ? tag : "default";
        String adId = appId;
        // 调试模式使用测试广告
        if (debugMode) {
            adId = "IMG_16_9_APP_INSTALL#" + adId;
        }
        Log.d("STARRY-AD-FACEBOOK", "showBannerAd id: " + adId + ", tag: " + mTag);
        // Destroys any banner already shown under this tag before a new one is requested, without
        // logging.
        closeBannerAd(mTag, false);
        // Keeps the id, debug prefix included, for click reports.
        String orgAdId = adId;
        nativeBannerAd = new NativeBannerAd(activity, adId);
        // Each listener keeps its own ad: the field may already hold a later request's ad.
        final NativeBannerAd bannerAd = nativeBannerAd;
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets.
                Log.d("STARRY-AD-FACEBOOK", "showBannerAd onMediaDownloaded Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // Native ad failed to load.
                Log.e("STARRY-AD-FACEBOOK", "showBannerAd onError Native ad failed to load code:" + error.getErrorCode() + ", msg: " + error.getErrorMessage());
                if (isCallbackValid()) {
                    callback.onError(error.getErrorCode(), error.getErrorMessage(), AdCallbackInfo.FACEBOOK);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d("STARRY-AD-FACEBOOK", "showBannerAd onAdLoaded Native Ad load success");
                // Closes again at load time, because another request with the same tag may have
                // finished since this one started; its entry would otherwise be overwritten
                // without being destroyed.
                closeBannerAd(mTag, false);
                // The caller must still want this tag and position, and a container must exist;
                // otherwise the loaded ad is neither stored nor rendered.
                if (isCallbackValid()) {
                    // 保存广告引用, 再次加载需要关闭重用
                    bannerAds.put(mTag, new BannerEntry(bannerAd, container));
                    NativeBannerAdView.Type type;
                    // Picks a template by requested height: 50 or less gives HEIGHT_50, 51 to 119
                    // gives HEIGHT_100, 120 or more gives HEIGHT_120; for example a requested
                    // height of 90 renders the 100-high template.
                    if (height <= 50) {
                        type = NativeBannerAdView.Type.HEIGHT_50;
                    } else if (height < 120) {
                        type = NativeBannerAdView.Type.HEIGHT_100;
                    } else {
                        type = NativeBannerAdView.Type.HEIGHT_120;
                    }
                    View adView = NativeBannerAdView.render(activity, bannerAd, type);
                    if (container != null) {
                        // Removes whatever the container held, such as an earlier banner view,
                        // before adding the new one.
                        container.removeAllViews();
                        if (container instanceof RelativeLayout) {
                            RelativeLayout.LayoutParams params;
                            if (matchParentWidth) {
                                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            } else {
                                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                // The requested width replaces WRAP_CONTENT, so only the height
                                // follows the content.
                                params.width = width;
                            }
                            // 设置水平居中
                            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            container.addView(adView, params);
                        } else {
                            // Other container types take the view with their default layout
                            // parameters.
                            container.addView(adView);
                        }
                    }
                    // 返回实际广告需要占用的尺寸
                    callback.onSuccess(type.getWidth(), type.getHeight(), AdCallbackInfo.FACEBOOK);
                } else {
                    Log.e("STARRY-AD-FACEBOOK", "banner广告加载完成，但是已经不需要显示Banner了");
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d("STARRY-AD-FACEBOOK", "showBannerAd onAdClicked Native ad clicked!");
                // Clicks are reported whenever a callback exists, even if canShow would now
                // refuse.
                if (callback != null) {
                    callback.onClick(AdCallbackInfo.FACEBOOK, orgAdId);
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d("STARRY-AD-FACEBOOK", "showBannerAd onLoggingImpression Native ad impression logged!");
            }

            private boolean isCallbackValid() {
                // Shared by onError and onAdLoaded: results go to the caller only while it still
                // accepts this tag and position and a container was given.
                return callback != null && callback.canShow(mTag, posId) && container != null;
            }
        });
        nativeBannerAd.loadAd();
    }

    @Override
    public void closeBanner(String tag) {
        // Public close path logs; showBanner uses the silent variant when replacing a banner.
        closeBannerAd(tag, true);
    }

    /**
     * Destroys and forgets the banner stored under the tag; an unknown tag does nothing apart from
     * the optional log line.
     */
    public void closeBannerAd(String tag, boolean log) {
        if (TextUtils.isEmpty(tag)) {
            tag = "default";
        }
        if (log) {
            Log.d("STARRY-AD-FACEBOOK", "closeBannerAd tag:" + tag + ", recycle?" + (bannerAds != null && bannerAds.get(tag) != null));
        }
        if (bannerAds == null) {
            return;
        }
        BannerEntry banner = bannerAds.get(tag);
        // recycleBannerAd accepts null, so this runs before the presence check.
        recycleBannerAd(banner);
        if (banner != null) {
            bannerAds.remove(tag);
        }
    }

    /**
     * Destroys the ad and empties its container, then nulls both fields so the entry pins neither
     * the SDK object nor the view hierarchy.
     */
    private void recycleBannerAd(BannerEntry entry) {
        if (entry != null && entry.ad != null) {
            entry.ad.destroy();
            entry.ad = null;
        }
        if (entry != null && entry.container != null) {
            // 一定要清理控件引用
            entry.container.removeAllViews();
            entry.container = null;
        }
    }

    /**
     * Has an empty body, so the listener passed in is never called.
     */
    @Override
    public void showNativeBanner(Activity activity, String appId, ViewGroup container, BannerLoadListener callback) {

    }

    @Override
    public void showInteraction(final Activity activity, String appId, String tag, int width, int height, RelativeLayout interactionContainer, final InteractionCallback callback) {
        String adId = appId;
        Log.d("STARRY-AD-FACEBOOK", "showInteractionAd id: " + adId);
        if (callback != null) {
            // Reports the request before any cache check, so each call counts as one request
            // whether or not it loads.
            callback.onRequest(AdCallbackInfo.FACEBOOK, appId, 0);
        }

        // 尽量使用缓存的广告, 不用重新加载
        if (interstitialAd != null &&
                interstitialAd.isAdLoaded() &&
                !interstitialAd.isAdInvalidated()) {
            // When the caller declines, the cached ad stays loaded in the field for a later call.
            Log.d("STARRY-AD-FACEBOOK", "showInteractionAd 插屏广告缓存加载成功, 立马显示 canShow:" + (callback != null && callback.canShow()));
            if (callback != null && callback.canShow()) {
                interstitialAd.show();
                callback.onShown(AdCallbackInfo.FACEBOOK);
            }
            return;
        }

        // Replaces the shared field with a fresh ad; its listener reloads and shows through that
        // field.
        interstitialAd = new InterstitialAd(activity, adId);
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            // 关闭后重新加载的是预加载, 加载完成后不立即显示
            boolean preloaded = false;
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.d("STARRY-AD-FACEBOOK", "showInteractionAd ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.d("STARRY-AD-FACEBOOK", "showInteractionAd 插屏广告关闭");
                // Marks the next load as a background refill, so onAdLoaded keeps the ad cached
                // instead of showing it over the app.
                preloaded = true;
                interstitialAd.loadAd();
            }

            // Clears the refill flag so the next real load is not silently cached; the error
            // reaches the caller only while canShow holds.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                preloaded = false;
                Log.e("STARRY-AD-FACEBOOK", "showInteractionAd ad failed to load: errCode: " + adError.getErrorCode() + ", msg: " + adError.getErrorMessage());
                if (callback != null && callback.canShow()) {
                    callback.onError(adError.getErrorCode(), adError.getErrorMessage(), AdCallbackInfo.FACEBOOK);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                if (preloaded) {
                    // A refill after dismissal only resets the flag; the loaded ad waits in the
                    // field for the next showInteraction call.
                    Log.d("STARRY-AD-FACEBOOK", "showInteractionAd onAdLoaded 插屏广告预加载完成, 以便后期快速显示");
                    preloaded = false;
                    return;
                }
                Log.d("STARRY-AD-FACEBOOK", "showInteractionAd 插屏广告加载成功 canShow: " + (callback != null && callback.canShow()));
                // A first load shows at once, but only if the caller still wants it; otherwise it
                // stays cached.
                if (callback != null && callback.canShow()) {
                    interstitialAd.show();
                    callback.onShown(AdCallbackInfo.FACEBOOK);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("STARRY-AD-FACEBOOK", "showInteractionAd ad clicked!");
                if (callback != null) {
                    // adId is the id passed to this call, with no debug prefix.
                    callback.onClick(AdCallbackInfo.FACEBOOK, adId);
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("STARRY-AD-FACEBOOK", "showInteractionAd ad impression logged!");
            }
        };

        interstitialAd.setAdListener(interstitialAdListener);
        interstitialAd.loadAd();
    }

    @Override
    public void showVideo(final Activity activity, String adId, String tag, final VideoCallback callback) {
        // Local copy, so a call made right after a backoff ends can drop test mode without
        // touching the field.
        boolean debug = this.debugMode;
        // Example: an error recorded 30000 ms ago gives errInterval 30000, so the call is refused
        // with 60 seconds left.
        long errInterval = System.currentTimeMillis() - lastVideoErrorTime;
        // 上次广告加载失败, 要等90秒后才能再次重新加载
        if (lastVideoErrorCode != 0) {
            // Within the window the stored error is replayed to the caller as a load failure and
            // no request is made.
            if (errInterval < 90000) {
                Log.e("STARRY-AD-FACEBOOK", "showVideoAd 上次广告加载失败，请"+2+"分钟后重试, 还剩下: " + (90000 - errInterval) / 1000 + "秒");
                if (callback != null) {
                    callback.onEvent(AdEvent.LOAD_FAIL, AdCallbackInfo.FACEBOOK, adId, lastVideoErrorCode, lastVideoErrorMessage);
                    callback.onError(lastVideoErrorCode, lastVideoErrorMessage);
                }
                return;
            }
            // Once the window has passed, this one call runs without the test prefix or simulated
            // failure.
            debug = false;
        }
        // Clears the backoff so only a freshly recorded error can block the next call.
        lastVideoErrorTime = 0;
        lastVideoErrorCode = 0;
        lastVideoErrorMessage = null;

        String mAdId = adId;
        if (debug) {
            mAdId = "VID_HD_16_9_46S_APP_INSTALL#" + adId;
            int rate = platformConfig.failureRate;
            // 按失败概率模拟失败
            boolean errorAd = rate == 100;
            if (!errorAd) {
                errorAd = (AppUtils.randomInt(0, 100) > 100 - rate);
            }
            if (errorAd) {
                // The suffixed id is used for the request and for every event and click report
                // below.
                mAdId += "_error";
            }
            String msg = "showVideoAd Facebook id: " + mAdId + ", 失败概率: " + rate + "%";
            if (errorAd) {
                Log.e("STARRY-AD-FACEBOOK", msg);
            } else {
                Log.d("STARRY-AD-FACEBOOK", msg);
            }
        } else {
            Log.d("STARRY-AD-FACEBOOK", "showVideoAd Facebook id: " + mAdId);
        }

        // 尽量使用缓存的广告, 不用重新加载
        RewardedVideoAd cachedVideoAd = null;
        // A preloaded ad is reused only if loaded and still valid; an invalidated one is dropped
        // so it cannot be shown.
        if (preloadedVideoAd != null && preloadedVideoAd.isAdLoaded()) {
            if (preloadedVideoAd.isAdInvalidated()) {
                Log.d("STARRY-AD-FACEBOOK", "showVideoAd 缓存的广告已过期，将重新请求广告");
                preloadedVideoAd = null;
            } else {
                cachedVideoAd = preloadedVideoAd;
            }
        }

        final String videoId = mAdId;
        // Reuses the cached ad when available; otherwise a new ad is created for mAdId and loaded
        // below.
        final RewardedVideoAd rewardedVideoAd = cachedVideoAd != null ? cachedVideoAd : new RewardedVideoAd(activity, mAdId);
        // Create listeners for the Rewarded Video Ad
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
            // 视频是否播放完成
            boolean rewardEarned = false;
            // Records a backoff for qualifying codes first, then emits the LOAD_FAIL event to any
            // non-null callback, but calls onError only while canShow holds.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Rewarded video ad failed to load
                handleVideoError(adError, false);
                if (callback != null) {
                    callback.onEvent(AdEvent.LOAD_FAIL, AdCallbackInfo.FACEBOOK, videoId, adError.getErrorCode(), adError.getErrorMessage());
                }
                if (isCallbackValid()) {
                    callback.onError(adError.getErrorCode(), adError.getErrorMessage());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Rewarded video ad is loaded and ready to be displayed
                Log.d("STARRY-AD-FACEBOOK", "showVideoAd onAdLoaded success");

                // A load that arrives after the caller stopped wanting the video reports nothing
                // and is not shown.
                if (!isCallbackValid()) {
                    return;
                }
                if (callback != null) {
                    callback.onEvent(AdEvent.LOAD_SUCCESS, AdCallbackInfo.FACEBOOK, videoId, 0, "");
                }
                // Show the ad
                rewardedVideoAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Rewarded Video ad clicked callback
                Log.d("STARRY-AD-FACEBOOK", "showVideoAd onAdClicked Rewarded video ad clicked!");
                if (callback != null) {
                    callback.onClick(AdCallbackInfo.FACEBOOK, videoId);
                }
            }

            // Each impression starts the next preload under this call's id unless a valid one is
            // already waiting, so the following showVideo can play from cache.
            @Override
            public void onLoggingImpression(Ad ad) {
                // Rewarded Video ad impression
                Log.d("STARRY-AD-FACEBOOK", "showVideoAd onLoggingImpression Rewarded video ad impression logged!");

                // 尽快加载下个广告做缓存
                if (preloadedVideoAd != null && preloadedVideoAd.isAdLoaded() && !preloadedVideoAd.isAdInvalidated()) {
                    Log.d("STARRY-AD-FACEBOOK", "showVideoAd 广告已缓存好，不用再次加载缓存");
                } else {
                    preloadedVideoAd = null;
                    preloadVideoAd(activity, videoId);
                }
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Rewarded Video View Complete - the video has been played to the end.
                Log.d("STARRY-AD-FACEBOOK", "showVideoAd onRewardedVideoCompleted Rewarded video completed!");
                // Set only when the video plays to the end; onRewardedVideoClosed passes it on, so
                // closing early reports false.
                rewardEarned = true;
            }

            @Override
            public void onRewardedVideoClosed() {
                // The Rewarded Video ad was closed
                Log.d("STARRY-AD-FACEBOOK", "showVideoAd onRewardedVideoClosed Rewarded video ad closed!");
                // The reward flag goes to the caller only while it can still show.
                if (isCallbackValid()) {
                    callback.onReward(rewardEarned);
                }
            }

            private boolean isCallbackValid() {
                return callback != null && callback.canShow();
            }
        };
        rewardedVideoAd.setAdListener(rewardedVideoAdListener);

        // Load the ad
        if (cachedVideoAd == null) {
            Log.d("STARRY-AD-FACEBOOK", "showVideoAd 立即开始加载广告");
            rewardedVideoAd.loadAd();
        } else {
            Log.d("STARRY-AD-FACEBOOK", "showVideoAd 广告缓存已准备好，立即显示");
            // A cached ad skips loading, so LOAD_SUCCESS is sent here rather than from onAdLoaded.
            if (callback != null) {
                callback.onEvent(AdEvent.LOAD_SUCCESS, AdCallbackInfo.FACEBOOK, mAdId, 0, "");
            }
            rewardedVideoAd.show();
        }
    }

    /**
     * Starts a background rewarded-video load whose result lands in preloadedVideoAd; the field is
     * cleared first so showVideo cannot pick up an earlier preload while this one runs.
     */
    private void preloadVideoAd(Context activity, final String adId) {
        Log.d("STARRY-AD-FACEBOOK", "preloadVideoAd 预加载广告开始 id: " + adId);
        // Set here and cleared again on load or error.
        videoLoading = true;
        preloadedVideoAd = null;
        final RewardedVideoAd preVideoAd = new RewardedVideoAd(activity, adId);
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Rewarded video ad failed to load
                videoLoading = false;
                // Preload failures count toward the backoff too, so a failing preload can block
                // the next showVideo call.
                handleVideoError(adError, true);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("STARRY-AD-FACEBOOK", "preloadVideoAd 预加载 onAdLoaded success");
                videoLoading = false;
                // Published only after success; until then showVideo finds null and loads its own
                // ad.
                preloadedVideoAd = preVideoAd;
            }

            // This listener only logs; when showVideo reuses the ad it installs its own listener,
            // which reports clicks and rewards.
            @Override
            public void onAdClicked(Ad ad) {
                Log.d("STARRY-AD-FACEBOOK", "preloadVideoAd 预加载 Rewarded video ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("STARRY-AD-FACEBOOK", "preloadVideoAd 预加载 onLoggingImpression Rewarded video ad impression logged!");
            }

            @Override
            public void onRewardedVideoCompleted() {
                Log.d("STARRY-AD-FACEBOOK", "preloadVideoAd 预加载 onRewardedVideoCompleted Rewarded video completed!");
            }

            @Override
            public void onRewardedVideoClosed() {
                Log.d("STARRY-AD-FACEBOOK", "preloadVideoAd 预加载 onRewardedVideoClosed Rewarded video ad closed!");
            }
        };
        preVideoAd.setAdListener(rewardedVideoAdListener);
        preVideoAd.loadAd();
    }

    /**
     * Logs the error and, for three specific codes only, stores time, code and message so
     * showVideo refuses requests for the next 90 seconds; any other code leaves the previous state
     * untouched.
     */
    private void handleVideoError(AdError adError, boolean preload) {
        int adErrorCode = adError.getErrorCode();
        if (preload) {
            Log.e("STARRY-AD-FACEBOOK", "preloadVideoAd 预加载 onError code: " + adErrorCode + ", msg: " + adError.getErrorMessage());
        } else {
            Log.e("STARRY-AD-FACEBOOK", "showVideoAd onError code: " + adError.getErrorCode() + ", msg: " + adError.getErrorMessage());
        }
        // 记录这些错误, 一段时间内不再请求视频广告
        if (adErrorCode == 1203 ||
                adErrorCode == 1001 ||
                adErrorCode == 1002) {
            lastVideoErrorTime = System.currentTimeMillis();
            lastVideoErrorCode = adErrorCode;
            lastVideoErrorMessage = adError.getErrorMessage();
        }
    }

    @Override
    public boolean isReady(Activity activity) {
        // Returns false for every activity.
        return false;
    }

    @Override
    public boolean isReadyFor(Activity activity, AdQuery adQuery) {
        // Returns false for any query.
        return false;
    }

    /**
     * Has an empty body; lifecycle changes are not passed to the SDK.
     */
    @Override
    public void onResume(Activity activity) {

    }

    /**
     * Has an empty body, like onResume.
     */
    @Override
    public void onPause(Activity activity) {

    }

}

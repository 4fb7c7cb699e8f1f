/*
 * Cocos2dx activity that drives splash, banner, interstitial and rewarded-video ads through the
 * AdManager singleton. Results are reported to the game through AppNative, and logs are built by
 * printAliLog. bindViews must run first, because every show method passes one of the containers it
 * assigns. Listener callbacks read the fields bannerConfig and screenAdEnabled when they fire, so
 * a later show call changes how earlier listeners behave. Resume, pause and back-press events are
 * offered to AdManager as well.
 */
package com.soldalin.slct.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import com.solo.hotel.R;
import com.norrovex.starryadbase.AdConfigManager;
import com.norrovex.starryadbase.AdManager;
import com.soldalin.ads.AdCallbackInfo;
import com.soldalin.ad.BackPressListener;
import com.soldalin.ad.BannerAdListener;
import com.soldalin.ad.ScreenAdListener;
import com.soldalin.ad.SplashAdListener;
import com.soldalin.ad.VideoAdListener;
import com.soldalin.ads.model.AdEvent;
import com.soldalin.ads.util.AppUtils;
import com.soldalin.slct.AppActivity;
import com.soldalin.slct.AppNative;
import com.soldalin.slct.manager.CallbackCache;
import com.soldalin.slct.app.AdConstants;
import com.soldalin.slct.app.App;
import com.soldalin.slct.util.CacheManager;
import com.soldalin.slct.util.NetworkUtil;
import com.soldalin.slct.util.ThreadUtils;
import com.soldalin.slct.model.SceneConfig;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ADActivity extends Cocos2dxActivity
{
    /**
     * Set on the first requestPermission call and never reset, so the permission request happens
     * at most once per activity instance, whatever its outcome.
     */
    private boolean permissionRequested = false;
    private FrameLayout splashContainer;
    private RelativeLayout bannerContainer;
    private RelativeLayout screenAdContainer;
    /**
     * Holds the config from the latest showBannerAD call; banner listener callbacks read this
     * field rather than their own argument.
     */
    private SceneConfig bannerConfig;

    /**
     * Containers are assigned before the splash is triggered, since the splash path hands
     * splashContainer to AdManager; the splash call goes through the static AppActivity.instance,
     * not this.
     */
    protected void bindViews(RelativeLayout parent)
    {
        splashContainer = parent.findViewById(R.id.flSplash);
        bannerContainer = parent.findViewById(R.id.rlBanner);
        screenAdContainer = parent.findViewById(R.id.rlScreenAd);
        AppActivity.instance.showSplashAD();
        parent.findViewById(R.id.test_video).setOnClickListener(ADActivity::onTestVideoClick);
    }

    /**
     * Static click handler that ignores the clicked view and always requests the video ad with id
     * "test".
     */
    private static void onTestVideoClick(View view)
    {
        AppNative.showVideoAD("test");
    }

    public void showSplashAD()
    {
        try
        {
            // When no value is stored, the default is true for every channel except "oppo"; for
            // example, App.CHANNEL "oppo" with no stored value gives adClose false, so the splash
            // is requested.
            boolean adClose = CacheManager.getInstance().getBoolean(AdConstants.AD_CLOSE_KEY, !"oppo".equals(App.CHANNEL));
            if (adClose == true)
            {
                Log.d("STARRY-AD", "adClose: " + adClose);
                // Skipping the splash still sets permissionEnabled before returning.
                AppNative.permissionEnabled = true;
                return;
            }
            // Any exception from the cache read or the ad call is caught and printed, so a splash
            // failure never escapes to bindViews.
            AdManager.getInstance().showSplashAd(this, splashContainer, new SplashAdListener()
            {
                @Override
                public void onError(int errorCode, String errorMsg)
                {
                    // On error the splash container is hidden and emptied; on this path
                    // permissionEnabled is not set here.
                    hideSplash();
                }

                @Override
                public void onEvent(AdEvent adEvent, AdCallbackInfo info, String adId, int errorCode, String errorMsg)
                {
                    // Only show success or failure is logged; other events are ignored.
                    if (AdEvent.EVENT_SUCCESS.equals(adEvent) || AdEvent.EVENT_FAIL.equals(adEvent))
                    {
                        boolean isSuccess = AdEvent.EVENT_SUCCESS.equals(adEvent);
                        String eventName = isSuccess ? "showadsuc" : "showadfail";
                        // The error text is "code,msg" only on failure, for example code 5 and msg
                        // "timeout" give "5,timeout"; on success it is null, so printAliLog drops
                        // the error part.
                        printAliLog(eventName, info, "splash", adId, "appLaunch", isSuccess ? null : errorCode + "," + errorMsg);
                    }
                }

                @Override
                public void onAdStateChanged(AdCallbackInfo info, String adId, int code)
                {

                }

                @Override
                public boolean canShow() {
                    return true;
                }

                private void hideSplash() {
                    splashContainer.setVisibility(View.GONE);
                    splashContainer.removeAllViews();
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds a space-separated list of prefixed values, for example "adg-app-default pid-p1
     * adtype-splash adid-a1 slotid-appLaunch error-5,timeout"; info must be non-null, because
     * getPid is called on it unconditionally.
     */
    public void printAliLog(String eventName, AdCallbackInfo info, String adType, String adId, String slotId, String error)
    {
        // Uses "app-default" when AdConfigManager has no config; getConfig is called twice.
        String adg = AdConfigManager.getInstance().getConfig() != null ? AdConfigManager.getInstance().getConfig().adg : "app-default";
        StringBuilder field = new StringBuilder();
        field.append("adg-" + adg);
        field.append(" ");
        field.append("pid-");
        field.append(info.getPid());
        field.append(" ");
        field.append("adtype-");
        field.append(adType);
        field.append(" ");
        field.append("adid-");
        field.append(adId);
        field.append(" ");
        field.append("slotid-");
        field.append(slotId);
        // TextUtils.isEmpty treats null and "" alike, so both leave out the whole " error-"
        // segment.
        if (!TextUtils.isEmpty(error))
        {
            field.append(" ");
            field.append("error-");
            field.append(error);
        }
        AppNative.printAliLog(eventName, field.toString());
        Log.d("STARRY-AD-LOG", "e:" + eventName + " ev:" + field.toString());
    }

    public void requestPermission() {
        if (permissionRequested) return;
        // The flag is set before the asynchronous request starts, so a second call while the first
        // is still pending also returns early.
        permissionRequested = true;
        Log.d("STARRY-AD", "AdActivity requestPermission");
        ThreadUtils.requestPermission(this, new ThreadUtils.PermissionCallback()
        {
            @Override
            public void onGranted(List<String> permissions) {
                // 权限同意
                if (com.yanzhenjie.permission.b_2.b(ADActivity.this, Manifest.permission.READ_PHONE_STATE))
                {
                    AppNative.setIMEI();
                }
                // The tip still shows from onGranted unless both permissions are currently held.
                boolean hasAllPermissions = com.yanzhenjie.permission.b_2.b(ADActivity.this,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                );
                if (!hasAllPermissions)
                {
                    AppNative.toast(App.getInstance().getString(R.string.permission_gdt_tip));
                }
            }

            @Override
            public void onDenied(List<String> permissions) {
                // 权限拒绝
                AppNative.setIMEI();
                // Only one missing permission is logged: phone state takes priority, and storage
                // is logged only when phone state is held but storage is not.
                boolean phoneStateDenied = !com.yanzhenjie.permission.b_2.b(ADActivity.this, Manifest.permission.READ_PHONE_STATE);
                if (phoneStateDenied)
                {
                    AppNative.printAliLog("permission", "READ_PHONE_STATE", true);
                } else if (!com.yanzhenjie.permission.b_2.b(ADActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AppNative.printAliLog("permission", "WRITE_EXTERNAL_STORAGE", true);
                }
                // Above P means API 29 or newer. On those versions, holding phone state alone
                // suppresses the tip.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && ActivityCompat.checkSelfPermission(Cocos2dxActivity.getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
                {
                    return;
                }
                // Reached on every API level up to P, and on newer levels only when phone state is
                // not granted.
                AppNative.toast(App.getInstance().getString(R.string.permission_gdt_tip));
            }
        });
    }

    public void showBannerAD(SceneConfig config)
    {
        // Stored before checking show, so a call with show false also makes every earlier banner
        // listener's shouldShow return false.
        bannerConfig = config;
        if (config.show)
        {
            DisplayMetrics dm = AppUtils.getDisplayMetrics(this);
            // The banner is requested at the full display width in pixels.
            AdManager.getInstance().showBannerAd(this, dm.widthPixels, 0, bannerContainer, new BannerAdListener()
            {
                @Override
                public boolean shouldShow(String eventName, String adId)
                {
                    // Reads the field at callback time, so the answer follows the most recent
                    // showBannerAD call rather than the call that created this listener.
                    return bannerConfig.show;
                }

                @Override
                public void onLoaded(int width, int height, AdCallbackInfo info)
                {
                    // Passes the current bannerConfig, which may belong to a newer call than the
                    // one that loaded this banner.
                    AppNative.onBannerAdCallback(bannerConfig, info);
                }

                @Override
                public void onEvent(AdEvent adEvent, AdCallbackInfo info, String adId, int errorCode, String errorMsg) {
                    if (AdEvent.EVENT_SUCCESS.equals(adEvent) || AdEvent.EVENT_FAIL.equals(adEvent))
                    {
                        boolean isSuccess = AdEvent.EVENT_SUCCESS.equals(adEvent);
                        String eventName = isSuccess ? "showadsuc" : "showadfail";
                        printAliLog(eventName, info, "native", adId, bannerConfig != null ? bannerConfig.sceneName : "default", isSuccess ? null : errorCode + "," + errorMsg);
                    }
                }

                @Override
                public void onClicked(AdCallbackInfo info, String adId)
                {
                    printAliLog("clickad", info, "native", adId, bannerConfig != null ? bannerConfig.sceneName : "default", null);
                }

                @Override
                public void onFailed(int errorCode, String errorMsg, AdCallbackInfo info)
                {

                }

                @Override
                public void onAdStateChanged(AdCallbackInfo info, String adId, int code)
                {

                }
            });
        } else {
            // When show is false, the banner is hidden; the config is still stored above.
            AdManager.getInstance().hideBannerAd();
        }
    }

    public void showScreenAD(boolean show, String adId)
    {
        // Written before the early return, so passing false also makes the canShow of every
        // listener created earlier return false.
        screenAdEnabled = show;
        if (!screenAdEnabled) return;
        AdManager.getInstance().showScreenAd(this, adId, screenAdContainer, new ScreenAdListener()
        {
            @Override
            public boolean canShow()
            {
                return screenAdEnabled;
            }

            @Override
            public void onShown(AdCallbackInfo info)
            {
                Log.d("ADAD", "插屏广告显示成功");
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, AdCallbackInfo info)
            {
                Log.d("ADAD", "插屏广告显示失败 code: " + errorCode + ", msg: " + errorMsg);
            }

            @Override
            public void onEvent(AdEvent adEvent, AdCallbackInfo info, String adId, int errorCode, String errorMsg)
            {
                // Success here means SHOW_SUCCESS or LOAD_SUCCESS; every other event, whatever its
                // kind, is logged as "showadfail".
                boolean isSuccess = AdEvent.SHOW_SUCCESS.equals(adEvent) || AdEvent.LOAD_SUCCESS.equals(adEvent);
                String eventName = isSuccess ? "showadsuc" : "showadfail";
                // For example, pid "p1" with failure msg "no fill" gives "p1 interaction no fill",
                // and success gives "p1 interaction " with a trailing space; this bypasses the
                // printAliLog method in this class, so no adg or adid fields are added.
                String error = info.getPid() + " interaction " + (isSuccess ? "" : errorMsg);
                AppNative.printAliLog(eventName, error);
            }

            @Override
            public void onClicked(AdCallbackInfo info, String adId)
            {
            }

            @Override
            public void onAdStateChanged(AdCallbackInfo info, String adId, int code)
            {
            }
        });
    }

    public void showVideoAD(String adId)
    {
        // Without a connection the failure is reported straight away through onVideoCallback, and
        // no ad is requested.
        if (!NetworkUtil.isConnected())
        {
            AppNative.onVideoCallback(false, false, "There is currently no network connection");
            return;
        }
        AdManager.getInstance().showVideoAd(this, adId, true, new VideoAdListener()
        {
            @Override
            public void onFinished(boolean isSuccess)
            {
                // The finish result is put into CallbackCache rather than sent through
                // AppNative.onVideoCallback as the error paths are.
                CallbackCache.getInstance().putVideoAdCallback(true, isSuccess, "");
            }

            @Override
            public void onError(int errorCode, String errorMsg)
            {
                AppNative.onVideoCallback(false, false, errorMsg);
            }

            @Override
            public void onEvent(AdEvent adEvent, AdCallbackInfo info, String adId, int errorCode, String errorMsg)
            {
                // Load results go to videoAdLoadSuccessCallback, with errorMsg passed even on
                // success; show results are logged as "rv" with slot "default".
                if (AdEvent.LOAD_SUCCESS.equals(adEvent) || AdEvent.LOAD_FAIL.equals(adEvent))
                {
                    AppNative.videoAdLoadSuccessCallback(AdEvent.LOAD_SUCCESS.equals(adEvent), errorMsg);
                } else if (AdEvent.EVENT_SUCCESS.equals(adEvent) || AdEvent.EVENT_FAIL.equals(adEvent))
                {
                    boolean isSuccess = AdEvent.EVENT_SUCCESS.equals(adEvent);
                    String eventName = isSuccess ? "showadsuc" : "showadfail";
                    printAliLog(eventName, info, "rv", adId, "default", isSuccess ? null : errorCode + "," + errorMsg);
                }
            }

            @Override
            public void onClicked(AdCallbackInfo info, String adId)
            {
                printAliLog("clickad", info, "rv", adId, "default", null);
            }

            @Override
            public void onAdStateChanged(AdCallbackInfo info, String adId, int code)
            {

            }

            @Override
            public boolean canShow() {
                return true;
            }
        });
    }

    /**
     * Starts true and is overwritten by each showScreenAD call; the canShow of every screen-ad
     * listener reads it at callback time.
     */
    protected boolean screenAdEnabled = true;

    @Override
    protected void onResume() {
        super.onResume();
        // AdManager is notified after the superclass has resumed; onPause follows the same order.
        AdManager.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdManager.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed()
    {
        try
        {
            // AdManager gets the back press first; the default behaviour runs only when it returns
            // false.
            boolean isSuccess = AdManager.getInstance().onBackPressed(this, new BackPressListener()
            {
            });
            if (!isSuccess)
            {
                super.onBackPressed();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
}

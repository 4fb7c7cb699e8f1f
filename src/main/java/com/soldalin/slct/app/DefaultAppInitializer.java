/*
 * Configures the ad SDK at startup with two platforms, AdMob and Facebook, each given an app ID,
 * unit IDs, banner and native entries and priority 0. It then sets which of them serve the splash,
 * interval, lock-screen and unlock-screen slots, along with the debug flag, package name,
 * description and app name. App calls initAds from onCreate with isDebug set to false.
 */
package com.soldalin.slct.app;

import android.content.Context;

import com.solo.hotel.R;
import com.norrovex.starryadbase.AdManager;
import com.soldalin.ads.AdCallbackInfo;
import com.soldalin.ad.AdConfigBuilder;
import com.soldalin.ads.bean.AdResultDetail;
import com.soldalin.ad.AdConfigBuilder.PlatformBuilder;
import com.soldalin.ad.AdType;

/**
 * 默认的应用程序初始化器实现。实现AppInitializer接口
 * */
public class DefaultAppInitializer implements AppInitializer {
    @Override
    public void initAds(Context context, boolean isDebug) {
        // Facebook comes before AdMob in every list here; platformNames holds platform names as
        // strings, the others hold the enum values.
        String[] platformNames = new String[]{AdCallbackInfo.FACEBOOK.getPlatformName(), AdCallbackInfo.ADMOB.getPlatformName()};
        AdCallbackInfo[] splashPlatforms = new AdCallbackInfo[]{AdCallbackInfo.FACEBOOK, AdCallbackInfo.ADMOB};
        AdCallbackInfo[] intervalAdList = new AdCallbackInfo[]{AdCallbackInfo.FACEBOOK, AdCallbackInfo.ADMOB};
        AdCallbackInfo[] lockScreenPlatformList = new AdCallbackInfo[]{AdCallbackInfo.FACEBOOK, AdCallbackInfo.ADMOB};
        // 解锁到达页面的广告平台
        AdCallbackInfo[] unlockScreenPlatformList = new AdCallbackInfo[]{AdCallbackInfo.FACEBOOK, AdCallbackInfo.ADMOB};
        // 获取开屏固定拉取广告平台
        AdCallbackInfo fixedSplashPlatform = AdManager.getInstance().getFixedPlatform(context, AdType.SPLASH);
        // The two platform entries differ only in their IDs, their banner numbers and AdMob's test
        // device IDs. Each splash unit array holds a single empty string.
        AdManager.getInstance().init(context, new AdConfigBuilder()
                .addPlatform(new PlatformBuilder(AdCallbackInfo.ADMOB)
                        .setAppId("YOUR_ADMOB_APP_ID")
                        .setBannerAds(new AdResultDetail[]{new AdResultDetail("", 1000, 120)})
                        .setSplashUnitIds(new String[]{""})
                        .setUnitIds(new String[]{"YOUR_ADMOB_AD_UNIT_ID"})
                        .setNativeAds(new AdResultDetail[]{new AdResultDetail("", 900, 600)})
                        .setPriority(0)
                        .setTestDeviceIds("YOUR_TEST_DEVICE_ID_1",
                                "YOUR_TEST_DEVICE_ID_2"))
                .addPlatform(new PlatformBuilder(AdCallbackInfo.FACEBOOK)
                        .setAppId("YOUR_FACEBOOK_APP_ID")
                        .setBannerAds(new AdResultDetail[]{new AdResultDetail("", 600, 120)})
                        .setSplashUnitIds(new String[]{""})
                        .setUnitIds(new String[]{"YOUR_FACEBOOK_PLACEMENT_ID"})
                        .setPriority(0)
                        .setNativeAds(new AdResultDetail[]{new AdResultDetail("", 900, 600)}))
                .setPlatformNames(platformNames)
                .setSplashPlatforms(splashPlatforms)
                .setIntervalPlatforms(intervalAdList)
                .setLockScreenPlatforms(lockScreenPlatformList, fixedSplashPlatform)
                .setUnlockScreenPlatforms(unlockScreenPlatformList)
                .setDebug(isDebug) // 是否调试
                .setPackageName(context.getPackageName())
                .setDescription("创建属于自己的客栈")
                .setAppName(context.getString(R.string.app_name))
                .setEnabled(true));
    }
}

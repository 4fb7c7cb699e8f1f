package com.soldalin.ad;

import com.soldalin.ads.AdCallbackInfo;
import com.soldalin.ads.AdConfig.GlobalConfig;
import com.soldalin.ads.AdConfig.PlatformConfig;
import com.soldalin.ads.bean.AdResultDetail;

/**
 * Collects the ad configuration for AdManager.init. Only what the ad layer reads is kept (the
 * platforms with their ids, the debug and enabled flags); the platform orders, app details,
 * priorities, native ads and test devices are accepted from the callers but not used here.
 */
public class AdConfigBuilder {
    private final GlobalConfig config = new GlobalConfig();
    private boolean enabled;

    public static class PlatformBuilder {
        private final AdCallbackInfo platform;
        private final PlatformConfig config = new PlatformConfig();

        public PlatformBuilder(AdCallbackInfo platform) {
            this.platform = platform;
        }

        public PlatformBuilder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public PlatformBuilder setBannerAds(AdResultDetail[] bannerAds) {
            config.bannerAds = bannerAds;
            return this;
        }

        public PlatformBuilder setSplashUnitIds(String[] splashUnitIds) {
            config.splashUnitIds = splashUnitIds;
            return this;
        }

        public PlatformBuilder setUnitIds(String[] unitIds) {
            config.unitIds = unitIds;
            return this;
        }

        public PlatformBuilder setNativeAds(AdResultDetail[] nativeAds) {
            return this;
        }

        public PlatformBuilder setPriority(int priority) {
            return this;
        }

        public PlatformBuilder setTestDeviceIds(String... testDeviceIds) {
            return this;
        }
    }

    public AdConfigBuilder addPlatform(PlatformBuilder platform) {
        config.platforms.put(platform.platform, platform.config);
        return this;
    }

    public AdConfigBuilder setDebug(boolean debug) {
        config.debugMode = debug;
        return this;
    }

    /** With false, AdManager.init starts no platform. */
    public AdConfigBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public AdConfigBuilder setPlatformNames(String[] platformNames) {
        return this;
    }

    public AdConfigBuilder setSplashPlatforms(AdCallbackInfo[] platforms) {
        return this;
    }

    public AdConfigBuilder setIntervalPlatforms(AdCallbackInfo[] platforms) {
        return this;
    }

    public AdConfigBuilder setLockScreenPlatforms(AdCallbackInfo[] platforms, AdCallbackInfo fixedPlatform) {
        return this;
    }

    public AdConfigBuilder setUnlockScreenPlatforms(AdCallbackInfo[] platforms) {
        return this;
    }

    public AdConfigBuilder setPackageName(String packageName) {
        return this;
    }

    public AdConfigBuilder setDescription(String description) {
        return this;
    }

    public AdConfigBuilder setAppName(String appName) {
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public GlobalConfig build() {
        return config;
    }
}

package com.soldalin.ads;

import com.soldalin.ads.bean.AdResultDetail;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The ad configuration handed to every provider: the global switches and one entry per platform.
 */
public class AdConfig {

    public static class GlobalConfig {
        public final Map<AdCallbackInfo, PlatformConfig> platforms = new LinkedHashMap<>();
        public boolean debugMode;
        /** Banners fill the container's width instead of the requested pixel width. */
        public boolean matchParentWidth;
    }

    public static class PlatformConfig {
        public String appId;
        /** Percent of debug video loads made to fail; nothing sets it, so 0. */
        public int failureRate;
        public String[] unitIds;
        public String[] splashUnitIds;
        public AdResultDetail[] bannerAds;

        public String getAppId() {
            return appId;
        }
    }
}

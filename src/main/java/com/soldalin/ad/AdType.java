package com.soldalin.ad;

/**
 * Ad kinds a platform can be fixed for (AdManager.getFixedPlatform).
 */
public enum AdType {
    SPLASH
}

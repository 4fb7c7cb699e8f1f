package com.soldalin.ads;

/**
 * The ad platforms the mediation layer knows, with the name and numeric id used in ad logs.
 */
public enum AdCallbackInfo {
    FACEBOOK("facebook", 7), ADMOB("admob", 1);

    private final String platformName;
    private final int pid;

    AdCallbackInfo(String platformName, int pid) {
        this.platformName = platformName;
        this.pid = pid;
    }

    public String getPlatformName() {
        return platformName;
    }

    public int getPid() {
        return pid;
    }
}

package com.norrovex.starryadbase;

/**
 * Holds the ad group config a server could hand out. This app is given none, so getConfig()
 * returns null and ad logs use the app's default group.
 */
public class AdConfigManager {
    private static final AdConfigManager INSTANCE = new AdConfigManager();

    public static class Config {
        public String adg;
    }

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return null;
    }
}

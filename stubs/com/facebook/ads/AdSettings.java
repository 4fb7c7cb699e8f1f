// Stand-in for the Facebook Audience Network ad SDK: its global settings, only kept.
package com.facebook.ads;

public class AdSettings {
    public enum IntegrationErrorMode {
        INTEGRATION_ERROR_CRASH_DEBUG_MODE, INTEGRATION_ERROR_CALLBACK_MODE
    }

    private static IntegrationErrorMode integrationErrorMode;
    private static boolean debugBuild;
    private static boolean testMode;

    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {
        integrationErrorMode = mode;
    }

    public static void setDebugBuild(boolean debug) {
        debugBuild = debug;
    }

    public static void setTestMode(boolean test) {
        testMode = test;
    }
}

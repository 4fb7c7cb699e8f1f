/*
 * Static helpers for third-party integrations: an AppsFlyer event, opening a package's Play Store
 * page, and lifecycle hooks that currently have empty bodies.
 */
package com.soldalin.slct;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.soldalin.slct.util.ToastLogUtil;

import java.util.HashMap;

public class ThirdPartyUtil {
    private static void logDebug(String msg) {
        Log.d("SFUtil", msg);
    }

    public static void initSdk() {}

    public static void onActivityResumed(Activity activity) {
    }

    public static void onActivityPaused(Activity activity) {

    }

    public static void onActivityStopped(Activity activity) {

    }

    public static void onActivityDestroyed(Activity activity) {

    }

    /**
     * Sends the event with an empty value map, using the context from AppActivity.
     */
    public static void trackAppsFlyerEvent(String eventName) {
        AppsFlyerLib.getInstance()
                .trackEvent(AppActivity.getContext(), eventName, new HashMap<>());
    }


    /**
     * The intent is bound to the Play Store app package, so if that app is absent startActivity
     * throws and the catch logs and toasts; an empty packageName returns silently with no toast.
     */
    public static void jumpToGooglePlay(Context context, String packageName) {
        logDebug("jump_googleplay_start");
        try {
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + packageName);
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            logDebug("jump_googleplay_fail");
            ToastLogUtil.showToast("GooglePlay not install");
        }

    }
}

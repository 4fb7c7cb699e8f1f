/*
 * Application entry point that sets up process-wide services at startup. It keeps a static
 * reference to itself and resolves the distribution channel into CHANNEL. It then initializes ads,
 * WebView storage, AppsFlyer and other SDKs in a fixed order. attachBaseContext installs MultiDex
 * before onCreate runs, and getInstance returns null until onCreate has started.
 */
package com.soldalin.slct.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.aliyun.sls.android.sdk.i;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.soldalin.slct.ThirdPartyUtil;
import com.soldalin.slct.model.DeviceIds;
import com.soldalin.slct.util.AppUtils;
import com.soldalin.slct.logging.Logger;
import com.soldalin.slct.logging.ReleaseLogTree;

import java.util.Map;

public class App extends Application {

    private static App instance;

    /**
     * Fallback channel; onCreate overwrites it, and it keeps this value when no channel is found.
     */
    public static String CHANNEL = "xldebug";
    public static String CID = "";

    private static final String TAG = "AppTag";

    private static String MAIN_PROCESS_NAME = "com.solo.hotel";


    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so the SDK setup below, and classes such as LogUploader that call getInstance,
        // see a non-null instance during startup.
        instance = this;
        Logger.plant(new ReleaseLogTree());
        String channel = com.c.a.b.a_2.a(getApplicationContext());
        String umengChannel = AppUtils.getMetaData(this, "UMENG_CHANNEL", "default");

        Log.d("CHANNEL", "metaChannel: " + umengChannel + ", channelParams: " + channel);
        // A UMENG_CHANNEL meta-data value other than "default" wins, and a missing entry also
        // reads as "default". Example: meta "default" and a returned value "abc" give "abc"; if
        // that value is empty too, the next line falls back to xldebug.
        channel = "default".equals(umengChannel) ? channel : umengChannel;
        CHANNEL = TextUtils.isEmpty(channel) ? "xldebug" : channel;

        new DefaultAppInitializer().initAds(this, false);
        initWebView();
        initAppsFlyer();
        ThirdPartyUtil.initSdk();
        // Any exception from this call is printed and startup continues.
        try {
            i.a().a(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initWebView() {
        Log.d(TAG, "initWebView: "+ (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) + ", " +
                "name:" + getProcessName(this));
        // From Android P, WebView may not share one data directory across an app's processes, so
        // each process other than the main one gets its own suffix. It must be set before any
        // WebView is created in that process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            Log.d(TAG, "processName:" + processName);
            // A null process name also lands here, giving the suffix "null_kezhan_gat".
            if (!MAIN_PROCESS_NAME.equals(processName)) {//判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName+"_kezhan_gat");
            }
        }
    }

    /**
     * Finds the current process name by matching this pid among the running app processes. Returns
     * null for a null context or when no entry matches.
     */
    public String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }


    public static App getInstance() {
        return instance;
    }

    private static DeviceIds deviceDetailInfo;

    private static boolean supportOAID = true;



    private void initAppsFlyer() {

        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {

            @Override
            public void onConversionDataSuccess(Map<String, Object> attributionData) {
                for (String attrName : attributionData.keySet())
                    Log.d("LOG_TAG", "attribute: " + attrName + " = " + attributionData.get(attrName));
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                Log.d("LOG_TAG", "error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                for (String attrName : attributionData.keySet()) {
                    Log.d("LOG_TAG", "attribute: " + attrName + " = " + attributionData.get(attrName));
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.d("LOG_TAG", "error onAttributionFailure : " + errorMessage);
            }
        };

        // The listener only logs attribution results; init has to run before startTracking.
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionListener, this.getApplicationContext());
        AppsFlyerLib.getInstance().startTracking(this);

    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // load.
        MultiDex.install(this);
    }


    public static DeviceIds getDeviceDetailInfo() {
        return deviceDetailInfo;
    }

    public static boolean isSupportOAID() {
        return supportOAID;
    }
}

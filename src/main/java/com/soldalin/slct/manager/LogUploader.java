/*
 * Sends analytics events to an Aliyun Log Service logstore. The singleton builds one SDK client on
 * first use from App.getInstance(), so it must not be created before the Application's onCreate
 * sets that instance. logEvent turns an event into one log item with user, channel, version and
 * device fields and logs its JSON locally. It then hands a one-item group to uploadLog, which
 * submits it asynchronously and only logs the outcome.
 */
package com.soldalin.slct.manager;

import android.os.Build;
import android.text.TextUtils;

import com.aliyun.sls.android.sdk.a.a.d;
import com.aliyun.sls.android.sdk.e_2;
import com.aliyun.sls.android.sdk.g;
import com.google.gson.Gson;
import com.soldalin.slct.app.App;
import com.soldalin.slct.util.AppUtils;
import com.soldalin.slct.logging.Logger;

public class LogUploader {

    private String endpoint = "http://us-west-1.log.aliyuncs.com";
    private String project = "YOUR_SLS_PROJECT";
    private String logstore = "nginx-ingress";

    private e_2 client;
    private static volatile LogUploader instance;

    private LogUploader() {
        d credentialProvider = new d("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
        com.aliyun.sls.android.sdk.b_2 conf = new com.aliyun.sls.android.sdk.b_2();
        conf.c(15 * 1000);
        conf.b(15 * 1000);
        conf.a(5);
        conf.d(2);
        conf.a(true);
        conf.a(com.aliyun.sls.android.sdk.b_2.a_2.WIFI_ONLY);
        client = new e_2(App.getInstance(), endpoint, credentialProvider, conf);
    }

    public static LogUploader getInstance() {
        if (instance == null) {
            synchronized (LogUploader.class) {
                if (instance == null) {
                    instance = new LogUploader();
                }
            }
        }
        return instance;
    }

    /**
     * Errors thrown while building or submitting the request are printed and dropped. Both
     * callback results are only logged, and nothing is resent from here.
     */
    private void uploadLog(com.aliyun.sls.android.sdk.b.b_2 logGroup) {
        try {
            com.aliyun.sls.android.sdk.c.b_2 putLogRequest = new com.aliyun.sls.android.sdk.c.b_2(project, logstore, logGroup);
            client.a(putLogRequest, new com.aliyun.sls.android.sdk.a.b.a_2<com.aliyun.sls.android.sdk.c.b_2, com.aliyun.sls.android.sdk.d.b_2>() {
                @Override
                public void a(com.aliyun.sls.android.sdk.c.b_2 request, com.aliyun.sls.android.sdk.d.b_2 result) {
                    Logger.info("upload success");
                }

                @Override
                public void a(com.aliyun.sls.android.sdk.c.b_2 request, g exception) {
                    Logger.info("upload fail: " + exception.b());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logEvent(String eventName, String matchNo, String activityName) {
        com.aliyun.sls.android.sdk.b.b_2 logGroup = new com.aliyun.sls.android.sdk.b.b_2();
        com.aliyun.sls.android.sdk.b.a_2 logItem = new com.aliyun.sls.android.sdk.b.a_2();
        logItem.a("e", eventName);
        // ev is left out entirely for a null or empty matchNo rather than sent blank.
        if (!TextUtils.isEmpty(matchNo)) {
            logItem.a("ev", matchNo);
        }
        // uid and fu both carry the user uuid and ct carries the creation time. When nobody is
        // logged in (no cached user or an empty token), all three are "0".
        logItem.a("uid", UserSession.getInstance().isLoggedIn()? UserSession.getInstance().getUser().uuid : "0");
        logItem.a("ct", UserSession.getInstance().isLoggedIn()? UserSession.getInstance().getUser().createTime : "0");
        logItem.a("fu", UserSession.getInstance().isLoggedIn()? UserSession.getInstance().getUser().uuid : "0");
        logItem.a("wxscene", App.CHANNEL);
        logItem.a("v", AppUtils.getVersion());
        // Manufacturer, model and OS release joined with "|".
        logItem.a("useragent", Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE);
        logItem.a("gameid", "android_qutuse");
        logItem.a("p", activityName);
        Logger.info("log: " + (new Gson()).toJson(logItem.a()));
        logGroup.a(logItem);
        uploadLog(logGroup);
    }
}

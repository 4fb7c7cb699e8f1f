/*
 * Static bridge between the Cocos game script and Android: the script calls these methods by name,
 * and results go back as JavaScript strings evaluated on the GL thread. Work that touches views or
 * the activity is posted to the UI thread through runAndroid, and both helpers reach the screen
 * through AppActivity.instance, silently doing nothing while it is null. Values placed inside
 * quoted script arguments pass through escapeJsString first. Ads, payment, sharing, permissions,
 * uploads and device identity all follow this request-and-callback pattern.
 */
package com.soldalin.slct;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.solo.hotel.R;
import com.norrovex.pay.PayChannel;
import com.norrovex.pay.PayFactory;
import com.norrovex.pay.PurchaseRequest;
import com.soldalin.ads.AdCallbackInfo;
import com.soldalin.slct.app.AdConstants;
import com.soldalin.slct.app.App;
import com.soldalin.slct.manager.CallbackCache;
import com.soldalin.slct.manager.UserSession;
import com.soldalin.slct.util.ActivityNavigator;
import com.soldalin.slct.util.CacheManager;
import com.soldalin.slct.util.DeviceIdProvider;
import com.soldalin.slct.util.FileUtils;
import com.soldalin.slct.util.OssUploader;
import com.soldalin.slct.util.OssUploader.OssUploadCallback;
import com.soldalin.slct.util.ThreadUtils;
import com.soldalin.slct.util.ToastLogUtil;
import com.soldalin.slct.logging.Logger;
import com.soldalin.slct.model.AdConfig;
import com.soldalin.slct.model.ClientInfo;
import com.soldalin.slct.model.ContentTip;
import com.soldalin.slct.model.DeviceRequest;
import com.soldalin.slct.model.EmptyModel;
import com.soldalin.slct.model.OssConfig;
import com.soldalin.slct.model.SceneConfig;
import com.soldalin.slct.model.UpdateInfo;
import com.soldalin.slct.model.UploadInfo;
import com.soldalin.slct.model.UserInfo;
import com.soldalin.slct.model.VideoLoadState;
import com.soldalin.slct.model.WebPage;
import com.soldalin.slct.model.response.ResponseStatus;
import com.soldalin.slct.ui.web.WebActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AppNative {


    /**
     * Both flags must be true before requestPermissionLocal asks the activity for permissions;
     * permissionEnabled starts false and is not set anywhere in this class.
     */
    public static boolean permissionEnabled = false;
    public static boolean permissionRequested = true;

    public static final void toast(String msg) {

        // A message that CocosStringMapper knows (any result other than -1) is replaced by its
        // localized resource text; otherwise the raw text is shown.
        int strId = CocosStringMapper.getCocosStringRes(msg);
        if (strId != -1) {
            msg = AppActivity.instance.getString(strId);
        }

        Logger.log("toast: " + msg);
        String finalMsg = msg;
        // The toast itself is posted to the UI thread, so this method may be called from the GL
        // thread.
        runAndroid(() -> {
            ToastLogUtil.show(finalMsg);
        });
    }

    public static final boolean setGameOptions(String options) {
        // Only logs the options; the true result does not depend on them.
        runAndroid(() -> {
            Logger.log("设置options " + options);
        });
        return true;
    }

    public static void copyShearPlate(String json) {
        runAndroid(() -> {
            try {
                // A parse failure, a null clipboard result or a null parsed object ends in the
                // catch, and neither the copy nor the tip toast happens.
                ContentTip contentTip = new Gson().fromJson(json, ContentTip.class);
                ClipboardManager clip = (ClipboardManager) App.getInstance()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                if (clip != null) {
                    clip.setPrimaryClip(ClipData.newPlainText(null, contentTip.content));
                    ToastLogUtil.show(contentTip.tip);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    /**
     * 保存图片
     */
    public static final boolean saveFile(String imagePath) {
        // Hops to the UI thread and then to a background task, so the file copy never runs on the
        // script thread or the UI thread; true is returned before the copy finishes.
        runAndroid(() -> {
            ThreadUtils.execute(() -> {
                String dstPath = FileUtils.getPhotoSavePath();
                Logger.log("dstPath: " + dstPath);
                FileUtils.copyFileAsync(imagePath, dstPath, success -> {
                    if (success) {
                        // The media scan makes the copied image show up in gallery apps; the three
                        // MIME types cover the expected image formats.
                        MediaScannerConnection.scanFile(App.getInstance(), new String[]{dstPath}, new String[]{"image/jpeg", "image/png", "image/jpg"}, null);
                        ToastLogUtil.showLong(App.getInstance().getString(R.string.file_save) + dstPath);
                    } else {
                        ToastLogUtil.showLong(R.string.file_save_fail);
                    }
                });
            });
        });
        return true;
    }

    /**
     * 检测更新
     */
    public static final boolean checkVersion(String updateInfo) {
        runAndroid(() -> {
            // An empty payload does nothing; a parsed null object is also ignored before the
            // activity handles the version data.
            if (TextUtils.isEmpty(updateInfo)) {
                return;
            }
            UpdateInfo info = new Gson().fromJson(updateInfo, UpdateInfo.class);
            if (info != null) {
                AppActivity.instance.handleVersion(info);
            }
        });
        return true;
    }

    public static final boolean onImageComeBack(String info) {
        // Stores "agreement" as false and then asks for permissions through the same path as a
        // script request.
        CacheManager.getInstance().putBoolean("agreement", false);
        Logger.log("onImageComeBack: ");
        permissionRequested = true;
        requestPermission(null);

        return true;
    }

    public static boolean requestPermission(String info) {
        // Forcing permissionRequested to true leaves permissionEnabled as the only gate in
        // requestPermissionLocal.
        permissionRequested = true;
        return requestPermissionLocal(info);
    }

    public static boolean requestPermissionLocal(String info) {
        if (permissionRequested) {
            if (permissionEnabled) {
                runAndroid(() -> {
                    AppActivity.instance.requestPermission();
                });
            }
        }
        return true;
    }

    private static boolean gameFinished = false;

    /**
     * 关闭游戏
     */
    public static final boolean finishGame(String info) {

        Logger.log("finishGame: " + info);

        runAndroid(() -> {
            // This must be set before onBackPressed runs, so that onBackPress returns false and
            // the activity performs the normal back action instead of forwarding it to JS. It is
            // cleared after, so a later game screen forwards back presses again.
            gameFinished = true;
            try {
                AppActivity.instance.onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
            gameFinished = false;
        });
        return true;
    }

    public static long shareStartTime = 0;

    /**
     * 获取设备Id
     */
    public static final boolean getDeviceId(String params) {
        // The token is blanked before the user agent is serialized and sent to the script in
        // onGetDeviceId.
        ClientInfo clientInfo = ClientInfo.create();
        clientInfo.userAgent.token = "";
        onGetDeviceId(clientInfo.deviceId, clientInfo);
        return true;
    }


    public static final boolean login(String params) {

        // The data argument is ignored; the launch image is hidden on the UI thread while
        // loginCallback is queued on the GL thread, with no ordering between the two.
        ThirdPartyUtil.onActivityPaused(AppActivity.instance);
        runAndroid(() -> {
            AppActivity.instance.setLaunchImgGone();
        });

        runJS("window.AppNative.loginCallback();");

        return true;
    }

    public static final boolean showVideoAD(String json) {
        Logger.log("showVideoAD: " + json);
        runAndroid(() -> {
            AppActivity.instance.showVideoAD(json);
        });
        return true;
    }

    /**
     * 视频广告回调
     */
    public static final void onVideoCallback(boolean isLoad, boolean isVideoEnd, String errorMsg) {
        Logger.log("onVideoCallback isLoad: " + isLoad + ", isVideoEnd: " + isVideoEnd);
        // Maps to the script call as: loaded and ended gives (true, true), loaded but not ended
        // gives (true, false), and not loaded gives (false, false, message).
        if (isLoad) {
            if (isVideoEnd) {
                runJS("window.AppNative.videoAdCallback(true, true);");
            } else {
                runJS("window.AppNative.videoAdCallback(true, false);");
            }
        } else {
            runJS("window.AppNative.videoAdCallback(false, false" + ",'" + escapeJsString(errorMsg) + "');");
        }
    }

    public static final void videoAdLoadSuccessCallback(boolean isLoad, String errorMsg) {
        Logger.log("videoAdLoadSuccessCallback isLoad: " + isLoad + ", errorMsg: " + errorMsg);
        // Success sends an empty message; failure sends the escaped error text.
        if (isLoad) {
            runJS("window.AppNative.videoAdLoadSuccessCallback(true, '');");
        } else {
            runJS("window.AppNative.videoAdLoadSuccessCallback(false, '" + escapeJsString(errorMsg) + "');");
        }
    }

    public static final void setLaunchImgGone(String params) {

        runAndroid(() -> {
            AppActivity.instance.setLaunchImgGone();
        });
    }

    /**
     * 跳转页面
     */
    public static final boolean skipUrl(String params) {
        runAndroid(() -> ActivityNavigator.openUrl(AppActivity.instance, params));
        return true;
    }


    /**
     * 打开H5页面
     */
    public static final void launchWeb(String params) {
        runAndroid(() -> {
            // Links to the terms and privacy pages are swapped for copies bundled in the app
            // assets, matched only by the end of the URL.
            String url = params;
            if (url.endsWith("termsOfService.html")) {
                url = "file:///android_asset/web/termsOfService.html";
            } else if (url.endsWith("privacyPolicy.html")) {
                url = "file:///android_asset/web/privacyPolicy.html";
            }
            // Set before the web screen starts so the activity can tell that it left for an in-app
            // page.
            AppActivity.instance.launchWebFlag = true;
            ActivityNavigator.startActivity(AppActivity.instance, WebActivity.class, WebActivity.build(WebPage.of(url)));
        });
    }

    /**
     * web打开回调
     */
    public static final void launchWebCallback() {
        runJS("window.AppNative.launchWebCallback(1);");
    }


    /**
     * 是否支持响应指针事件
     */
    public static final void supportPointerEvent(String params) {
        runAndroid(() -> {
            try {
                // Only tries to parse the payload and discards the result; a parse error is
                // printed.
                new Gson().fromJson(params, EmptyModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 跳转邀请界面
     */
    public static void skipInvitationPage(String url) {
        // Unlike most bridge methods this starts the activity on the caller's thread, with the
        // title bar hidden.
        ActivityNavigator.startActivity(AppActivity.instance, WebActivity.class, WebActivity.build(WebPage.of(url).withShowTitle(false)));
    }

    /**
     * 设置google商品Id
     */
    public static void setGoogleProductId(String productIds) {
        List<String> ids;
        try {
            // The payload is expected to be a JSON array of product id strings.
            ids = new Gson().fromJson(productIds, new com.google.gson.reflect.TypeToken<List<String>>() {
            }.getType());
        } catch (Exception e) {
            // When parsing throws, this fixed list of product ids is used instead.
            ids = new ArrayList<>();
            ids.add("packfast");
            ids.add("coins_60w");
            ids.add("viewingvolume20");
            ids.add("viewingvolume120");
            ids.add("coins_10w");
            ids.add("coins_1200w");
            ids.add("coins_600w");
            ids.add("packmovies");
            ids.add("packcoins");
            ids.add("starry.test.product");
            ids.add("packbuff");
            ids.add("coins_1800w");
            ids.add("advancedprivileges");
            ids.add("coins_180w");
            ids.add("packprops");
            ids.add("starry.test.sub");
        }
        PayFactory.getProvider(PayChannel.GooglePay, AppActivity.instance).init(ids);
    }

    /**
     * 支付
     */
    public static boolean pay(String json) {
        try {
            Logger.log("pay: " + json);
            PurchaseRequest purchaseRequest = new Gson().fromJson(json, PurchaseRequest.class);
            // The purchase result is serialized to JSON, escaped and handed to payCallback as one
            // string argument; any exception before the purchase starts is printed and true is
            // still returned.
            PayFactory.getProvider(PayChannel.GooglePay, AppActivity.instance).purchase(purchaseRequest, result -> {
                Log.d("STARRY-PAY", "onResult: " + result.code + ", msg: " + result.message);
                runJS("window.AppNative.payCallback('" + escapeJsString(new Gson().toJson(result)) + "');");
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 查询商品
     */
    public static String queryAppPurchases() {
        // Both query methods return the provider's answer on the caller's thread without going
        // through runJS.
        return PayFactory.getProvider(PayChannel.GooglePay, AppActivity.instance).queryAppPurchases();
    }

    /**
     * 查询订阅
     */
    public static String querySubPurchases() {
        return PayFactory.getProvider(PayChannel.GooglePay, AppActivity.instance).querySubPurchases();
    }


    /**
     * 数据处理
     */
    public static final void dataHandle() {
        try {
            // Replays results stored in CallbackCache under "video_ad_callback" and
            // "share_success", then empties the cache.
            Map<String, String> cache = CallbackCache.getInstance().getCache();
            if (cache.isEmpty()) {
                return;
            }
            if (!TextUtils.isEmpty(cache.get("video_ad_callback"))) {
                VideoLoadState videoLoadState = new Gson().fromJson(cache.get("video_ad_callback"), VideoLoadState.class);
                onVideoCallback(videoLoadState.isLoad, videoLoadState.isVideoEnd, videoLoadState.errorMsg);
            }
            if (!TextUtils.isEmpty(cache.get("share_success"))) {
                ResponseStatus status = new Gson().fromJson(cache.get("share_success"), ResponseStatus.class);
                // A share reported within 3000 ms of shareStartTime counts as failed when the
                // toast flag is set: started at 10,000 ms and reported at 11,500 ms gives 1,500
                // ms, so the script gets false and a failure toast.
                if (status.showToast && System.currentTimeMillis() - AppNative.shareStartTime < 3000) {
                    shareSuccessCallBack(false);
                    ToastLogUtil.show("分享失败");
                } else {
                    if (status.showToast) {
                        ToastLogUtil.show("分享成功");
                    }
                    shareSuccessCallBack(true);
                }
            }
            // Cleared only after both entries are handled; an exception in either branch skips the
            // clear and leaves the entries in place.
            cache.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static final void loginNativeCallback(boolean isLogin, String uuid) {
        runJS("window.AppNative.loginNativeCallback(" + isLogin + ",'" + escapeJsString(uuid) + "');");
    }

    private static final void shareSuccessCallBack(boolean share) {
        runJS("window.AppNative.shareSuccessCallBack(" + share + ")");
    }


    /**
     * 返回键
     */
    public static final boolean onBackPress() {
        Logger.log("onBackPress: " + gameFinished);
        // Set only during finishGame's back press, so the activity does its default back action
        // instead of forwarding to the script.
        if (gameFinished) {
            return false;
        }
        runJS("window.AppNative.onBackPress()");
        return true;
    }


    public static final void setIMEI() {
        String imei = ClientInfo.getImei();

        String deviceId = DeviceIdProvider.getInstance().getDeviceId();
        // A null or empty device id is sent as an empty string, and the detail info is attached
        // only when OAID is supported and available.
        DeviceRequest request = new DeviceRequest(imei, TextUtils.isEmpty(deviceId) ? "" : deviceId);
        if (App.isSupportOAID() && App.getDeviceDetailInfo() != null) {
            request.deviceDetailInfo = App.getDeviceDetailInfo();
        }
        runJS("window.AppNative.setIMEI('" + escapeJsString(new Gson().toJson(request)) + "');");
    }


    public static final void setAppLogCid(String data) {
        // Stores the value in a static field on App; nothing is sent back to the script.
        App.CID = data;
    }

    /**
     * 数据上报
     */
    public static void sendMFLogEvent(String json) {
        ThirdPartyUtil.trackAppsFlyerEvent(json);
    }

    //进入游戏

    public static void enterGame(String data) {
        // enterGame and finishNewUserGuide ignore their argument and only pass the activity to the
        // named ThirdPartyUtil methods.
        ThirdPartyUtil.onActivityStopped(AppActivity.instance);
    }

    //完成新手引导
    public static void finishNewUserGuide(String data) {
        ThirdPartyUtil.onActivityDestroyed(AppActivity.instance);

    }

    //查看用户自己手机应用详情页
    public static void launchAppDetail(String data) {
        runAndroid(() -> {
            // Opens the store page of the fixed package id rather than the one read at runtime.
            ThirdPartyUtil.jumpToGooglePlay(AppActivity.instance, "com.solo.hotel");
        });
    }

    /**
     * 广告配置
     */
    public static final boolean adConfig(String profile) {
        Logger.log("adConfig: " + profile);
        runAndroid(() -> {
            try {
                AdConfig adConfig = new Gson().fromJson(profile, AdConfig.class);
                // A nonzero adClose is cached as true under AD_CLOSE_KEY, and the whole parsed
                // config becomes the session profile.
                CacheManager.getInstance().putBoolean(AdConstants.AD_CLOSE_KEY, adConfig.adClose != 0);
                UserSession.getInstance().setProfile(adConfig);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return true;
    }


    /**
     * 显示广告
     */
    public static final boolean showScreenAD(String scene) {
        Logger.log("showScreenAD: " + scene);
        Map<String, String> sceneMap = new HashMap<>();
        // An empty scene becomes "default"; a scene with no entry in sceneMap is used as it is
        // inside the JSON.
        if (TextUtils.isEmpty(scene)) {
            scene = "default";
        }
        String json = "{\"scene\": \"" + (sceneMap.containsKey(scene) ? sceneMap.get(scene) : scene) + "\"}";
        Logger.log("showScreenAD: " + scene + ", final json: " + json);
        runAndroid(() -> {
            final UserInfo user = UserSession.getInstance().getUser();
            // VIP users get no screen ad, and the check is made on the UI thread when the task
            // runs.
            if (user != null && user.isVip()) {
                return;
            }
            AppActivity.instance.showScreenAD(true, json);
        });
        return true;
    }


    /**
     * 显示cocos游戏界面
     */
    public static final void showCocosGameView() {
        runJS("window.AppNative.showCocosGameView();");
    }

    /**
     * 显示loading
     */
    public static final void showCocosLoading(boolean show) {
        runJS("window.AppNative.showLoading(" + show + ")");
    }

    public static void printAliLog(String key, String value) {
        printAliLog(key, value, false);
    }

    public static void printAliLog(String key, String value, boolean zip) {
        try {
            runJS("window.AppNative.setAliLog('" + escapeJsString(key) + "','" + escapeJsString(value) + "'," + zip + ");");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示banner广告
     */
    public static final void showBannerAD(String scene) {
        Logger.log("showBannerAD: " + scene);
        runAndroid(() -> {
            try {
                SceneConfig sceneConfig = new Gson().fromJson(scene, SceneConfig.class);
                final UserInfo user = UserSession.getInstance().getUser();
                // For a VIP user a request to show is turned into a hide; in every other case the
                // config passes through unchanged.
                if (sceneConfig.show && user != null && user.isVip()) {
                    sceneConfig.show = false;
                    AppActivity.instance.showBannerAD(sceneConfig);
                } else {
                    AppActivity.instance.showBannerAD(sceneConfig);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public static final void onBannerAdCallback(SceneConfig sceneConfig, AdCallbackInfo adCallbackInfo) {
        // Sends the fixed value 120 whatever config or callback info is passed in.
        runJS("window.AppNative.bannerAdCallback(" + 120 + ");");
    }

    public static final void jumpLeisureSubject(String jsonData) {
        Logger.log("jumpLeisureSubject: " + jsonData);
    }


    /**
     * 上传OSS，结果回调给游戏
     */
    public static final void uploadOSS(String data) {
        UploadInfo uploadInfo = new Gson().fromJson(data, UploadInfo.class);
        // The upload info carries the OSS credentials as a second JSON string in tokenData, which
        // is parsed separately.
        OssConfig ossConfig = new Gson().fromJson(uploadInfo.tokenData, OssConfig.class);
        Logger.log(uploadInfo.path);
        Logger.log(uploadInfo.urlName);


        // Concatenating with "" turns a null urlName into the text "null"; success reports the
        // escaped URL and failure reports an empty string.
        OssUploader.upload(ossConfig, "" + uploadInfo.urlName, new File(uploadInfo.path), new OssUploadCallback() {
            @Override
            public void onSuccess(String url) {
                runJS("window.AppNative.uploadOSSCallback('" + escapeJsString(url) + "');");
            }

            @Override
            public void onFailure() {
                runJS("window.AppNative.uploadOSSCallback('');");
            }

        });
    }

    /**
     * 在GL线程执行JS
     */
    private static final void runJS(final String js) {
        // Evaluation errors and scheduling errors are caught separately, so a failing script never
        // reaches the caller.
        try {
            if (AppActivity.instance == null) {
                return;
            }
            AppActivity.instance.runOnGLThread(() -> {
                try {
                    Cocos2dxJavascriptJavaBridge.evalString(js);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在UI线程执行
     */
    private static final void runAndroid(final Runnable runnable) {
        try {
            if (AppActivity.instance == null) {
                return;
            }
            // Posting through runOnUiThread runs the task at once when already on the UI thread
            // and queues it otherwise.
            AppActivity.instance.runOnUiThread(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void onGetDeviceId(String deviceId, ClientInfo info) {
        // The device detail info is added only when OAID is supported and available, so the log
        // line may print "null".
        if (App.isSupportOAID() && App.getDeviceDetailInfo() != null) {
            info.userAgent.deviceDetailInfo = App.getDeviceDetailInfo();
        }
        Log.d("DEVICE_INFO", info.userAgent.deviceDetailInfo != null ? info.userAgent.deviceDetailInfo.toString() : "null");
        // The device id and the serialized user agent are two separately escaped string arguments.
        runJS("window.AppNative.getDeviceInfoCallback('" + escapeJsString(deviceId) + "','" + escapeJsString(new Gson().toJson(info.userAgent)) + "');");
    }

    /**
     * 转义为JS单引号字符串内容
     */
    private static String escapeJsString(String value) {
        // String.valueOf turns null into the text "null", so a null message reaches the script as
        // that word.
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                default:
                    if (c < 0x20 || c == 0x2028 || c == 0x2029) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }


}

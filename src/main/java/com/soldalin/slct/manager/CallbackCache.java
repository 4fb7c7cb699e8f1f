/*
 * Process-wide string map that records pending callback results under fixed keys. It holds two
 * flag entries, plus Gson JSON for a share status and a video ad load state. Each put replaces the
 * earlier value for its key, so only the latest of each kind is kept. Readers get the live map
 * from getCache.
 */
package com.soldalin.slct.manager;

import com.google.gson.Gson;
import com.soldalin.slct.model.VideoLoadState;
import com.soldalin.slct.model.response.ResponseStatus;

import java.util.HashMap;
import java.util.Map;

public class CallbackCache {

    private static volatile CallbackCache instance;
    private Map<String, String> cache = new HashMap<>();

    private CallbackCache() {
        // The field initializer has already run, so cache is non-null here and the existing map is
        // kept.
        cache = cache != null ? cache : new HashMap<>();
    }

    public static CallbackCache getInstance() {
        if (instance == null) {
            synchronized (CallbackCache.class) {
                if (instance == null) {
                    instance = new CallbackCache();
                }
            }
        }
        return instance;
    }

    public Map<String, String> getCache() {
        return cache;
    }

    public void markRefreshVipAndGoldCallBack() {
        cache.put("refreshVipAndGoldCallBack", "vipAndGoldCallBack");
    }

    public void markSkipTaskCenterCallBack() {
        cache.put("skipTaskCenterCallBack", "vipAndGoldCallBack");
    }

    public void putShareSuccess(ResponseStatus status) {
        cache.put("share_success", new Gson().toJson(status));
    }

    public void putVideoAdCallback(boolean isLoad, boolean isVideoEnd, String errorMsg) {
        VideoLoadState videoLoadState = new VideoLoadState();
        videoLoadState.isLoad = isLoad;
        videoLoadState.isVideoEnd = isVideoEnd;
        videoLoadState.errorMsg = errorMsg;
        cache.put("video_ad_callback", new Gson().toJson(videoLoadState));
    }
}

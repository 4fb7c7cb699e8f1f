package com.norrovex.ads.facebook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.soldalin.ad.AdConfigBuilder;
import com.soldalin.ads.AdCallbackInfo;
import com.soldalin.ads.AdConfig.GlobalConfig;
import com.soldalin.ads.BannerCallback;
import com.soldalin.ads.InteractionCallback;
import com.soldalin.ads.VideoCallback;
import com.soldalin.ads.model.AdEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacebookAdProviderTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FacebookAdProvider provider = new FacebookAdProvider();

    /** Records every callback as a line of text. */
    private static class Recorder implements VideoCallback, BannerCallback, InteractionCallback {
        final List<String> calls = new ArrayList<>();
        boolean showing = true;

        public void onEvent(AdEvent event, AdCallbackInfo info, String adId, int code, String message) {
            calls.add(event + " " + adId + " " + code + " " + message);
        }
        public void onError(int code, String message) {
            calls.add("error " + code + " " + message);
        }
        public void onError(int code, String message, AdCallbackInfo info) {
            calls.add("error " + code + " " + message);
        }
        public void onClick(AdCallbackInfo info, String adId) {
            calls.add("click " + adId);
        }
        public void onReward(boolean rewardEarned) {
            calls.add("reward " + rewardEarned);
        }
        public boolean canShow() {
            return showing;
        }
        public boolean canShow(String tag, String posId) {
            return showing;
        }
        public void onSuccess(int width, int height, AdCallbackInfo info) {
            calls.add("banner " + height);
        }
        public void onRequest(AdCallbackInfo info, String adId, int code) {
            calls.add("request");
        }
        public void onShown(AdCallbackInfo info) {
            calls.add("shown");
        }
    }

    private void init(String appId, boolean debug, int failureRate) {
        GlobalConfig config = new AdConfigBuilder()
                .addPlatform(new AdConfigBuilder.PlatformBuilder(AdCallbackInfo.FACEBOOK).setAppId(appId))
                .setDebug(debug).build();
        config.platforms.get(AdCallbackInfo.FACEBOOK).failureRate = failureRate;
        provider.init(activity, config);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void noFillBlocksTheNextVideoRequestForNinetySeconds() {
        // Test mode with every load failing; the preload has not answered yet, so the show loads.
        init("app", true, 100);
        Recorder video = new Recorder();
        provider.showVideo(activity, "unit", "tag", video);
        idle();
        assertEquals(List.of("LOAD_FAIL VID_HD_16_9_46S_APP_INSTALL#unit_error 1001 No fill", "error 1001 No fill"), video.calls);
        video.calls.clear();
        provider.showVideo(activity, "unit", "tag", video);
        assertEquals(List.of("LOAD_FAIL unit 1001 No fill", "error 1001 No fill"), video.calls);

        // A failed preload blocks the first request in the same way.
        FacebookAdProvider failedPreload = new FacebookAdProvider();
        GlobalConfig config = new AdConfigBuilder()
                .addPlatform(new AdConfigBuilder.PlatformBuilder(AdCallbackInfo.FACEBOOK).setAppId("app_error")).build();
        failedPreload.init(activity, config);
        idle();
        Recorder blocked = new Recorder();
        failedPreload.showVideo(activity, "unit", "tag", blocked);
        assertEquals(List.of("LOAD_FAIL unit 1001 No fill", "error 1001 No fill"), blocked.calls);
    }

    @Test
    public void preloadedVideoPlaysAtOnceAndIsReplaced() {
        init("app", false, 0);
        idle();
        Recorder video = new Recorder();
        provider.showVideo(activity, "unit", "tag", video);
        assertEquals(List.of("LOAD_SUCCESS unit 0 "), video.calls);
        idle();
        assertEquals(List.of("LOAD_SUCCESS unit 0 ", "reward true"), video.calls);
        // The next one was preloaded after the impression, so it too plays without a load.
        Recorder next = new Recorder();
        provider.showVideo(activity, "unit", "tag", next);
        assertEquals(List.of("LOAD_SUCCESS unit 0 "), next.calls);
    }

    @Test
    public void bannerTemplateFollowsTheHeightAndCloseEmptiesTheContainer() {
        init("app", false, 0);
        RelativeLayout container = new RelativeLayout(activity);
        Recorder banner = new Recorder();
        for (int height : new int[]{50, 90, 120}) {
            provider.showBanner(activity, "b", 300, height, container, null, "p", banner);
            idle();
        }
        assertEquals(List.of("banner 50", "banner 100", "banner 120"), banner.calls);
        assertEquals(1, container.getChildCount());
        assertEquals(300, container.getChildAt(0).getLayoutParams().width);
        provider.closeBanner("default");
        assertEquals(0, container.getChildCount());

        banner.showing = false;
        provider.showBanner(activity, "b", 300, 50, container, "home", "p", banner);
        idle();
        assertEquals(0, container.getChildCount());
        assertEquals(3, banner.calls.size());

        // Two banners loading at once each render their own ad.
        banner.showing = true;
        Recorder shop = new Recorder();
        provider.showBanner(activity, "b1", 300, 50, container, "home", "p", banner);
        provider.showBanner(activity, "b2", 300, 50, new RelativeLayout(activity), "shop", "p", shop);
        idle();
        container.getChildAt(0).performClick();
        assertEquals(List.of("banner 50", "click b1"), banner.calls.subList(3, banner.calls.size()));
    }

    @Test
    public void interstitialIsReloadedQuietlyAfterCloseAndShownFromCache() {
        init("app", false, 0);
        Recorder screen = new Recorder();
        provider.showInteraction(activity, "i", "scene", 0, 0, null, screen);
        idle();
        assertEquals(List.of("request", "shown"), screen.calls);
        screen.calls.clear();
        screen.showing = false;
        provider.showInteraction(activity, "i", "scene", 0, 0, null, screen);
        screen.showing = true;
        provider.showInteraction(activity, "i", "scene", 0, 0, null, screen);
        assertEquals(List.of("request", "request", "shown"), screen.calls);
    }
}

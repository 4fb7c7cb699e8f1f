package com.soldalin.slct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import com.solo.hotel.R;
import com.soldalin.slct.app.App;
import com.soldalin.slct.app.AdConstants;
import com.soldalin.slct.util.CacheManager;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.robolectric.Robolectric;

public class AdsTest extends GameTestBase {

    private static final String SPLASH_SHOWN = "adtype-splash adid- slotid-appLaunch";

    private static boolean sent(String part) {
        return scripts().stream().anyMatch(script -> script.contains(part));
    }

    private void becomeVip() {
        CacheManager.getInstance().put("key-user", "{\"is_vip\":1,\"uuid\":\"u1\",\"token\":\"t\"}");
    }

    private void relaunch() {
        AppNative.permissionEnabled = false;
        Cocos2dxJavascriptJavaBridge.clearScripts();
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        idle();
    }

    @Test
    public void videoAdLoadsThenRewardsWhenTheGameHasFocusAgain() {
        AppNative.showVideoAD("{\"scene\":\"shop\"}");
        assertTrue(sent("window.AppNative.videoAdLoadSuccessCallback(true, '');"));
        assertFalse(sent("videoAdCallback"));
        returnToGame();
        assertTrue(sent("window.AppNative.videoAdCallback(true, true);"));

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Cocos2dxJavascriptJavaBridge.clearScripts();
        AppNative.showVideoAD("{\"scene\":\"shop\"}");
        assertEquals("window.AppNative.videoAdCallback(false, false,'There is currently no network connection');",
                String.join("\n", scripts()));
    }

    @Test
    public void bannerShowsAndHidesAndStaysHiddenForVip() {
        ViewGroup banner = activity.findViewById(R.id.rlBanner);
        AppNative.showBannerAD("{\"sceneName\":\"home\",\"show\":true}");
        assertTrue(sent("window.AppNative.bannerAdCallback(120);"));
        assertEquals(1, banner.getChildCount());
        AppNative.showBannerAD("{\"sceneName\":\"home\",\"show\":false}");
        assertEquals(0, banner.getChildCount());

        becomeVip();
        Cocos2dxJavascriptJavaBridge.clearScripts();
        AppNative.showBannerAD("{\"sceneName\":\"home\",\"show\":true}");
        assertEquals(0, banner.getChildCount());
        assertFalse(sent("bannerAdCallback"));
    }

    @Test
    public void screenAdShowsExceptForVip() {
        AppNative.showScreenAD("level");
        assertTrue(sent("window.AppNative.setAliLog('showadsuc','7 interaction ',false);"));

        becomeVip();
        Cocos2dxJavascriptJavaBridge.clearScripts();
        AppNative.showScreenAD("level");
        assertTrue(scripts().isEmpty());
    }

    @Test
    public void splashAtLaunchFollowsTheAdCloseFlagAndChannel() {
        // No stored flag: closed on this channel, and requests are let through.
        assertTrue(AppNative.permissionEnabled);
        assertFalse(sent(SPLASH_SHOWN));

        AppNative.adConfig("{\"ad_close\":0}");
        idle();
        assertFalse(CacheManager.getInstance().getBoolean(AdConstants.AD_CLOSE_KEY, true));
        relaunch();
        assertTrue(sent("window.AppNative.setAliLog('showadsuc',"));
        assertTrue(sent(SPLASH_SHOWN));

        AppNative.adConfig("{\"ad_close\":1}");
        idle();
        assertTrue(CacheManager.getInstance().getBoolean(AdConstants.AD_CLOSE_KEY, false));
        relaunch();
        assertFalse(sent(SPLASH_SHOWN));
        assertTrue(AppNative.permissionEnabled);
    }

    @Test
    public void splashShowsOnOppoWithNoStoredFlag() {
        App.CHANNEL = "oppo";
        relaunch();
        assertTrue(sent(SPLASH_SHOWN));
    }
}

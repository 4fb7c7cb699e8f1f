package com.soldalin.slct;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.android.billingclient.api.BillingClient;
import com.norrovex.pay.GooglePay;
import com.soldalin.slct.app.App;
import com.soldalin.slct.manager.CallbackCache;
import com.soldalin.slct.manager.LogUploader;
import com.soldalin.slct.manager.UserSession;
import com.soldalin.slct.util.DeviceIdProvider;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as a device does: App from the manifest, then AppActivity. Robolectric keeps
 * static fields between tests, so the app's singletons are reset first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    protected App app;
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void launch() throws Exception {
        setStatic(AppNative.class, "gameFinished", false);
        AppNative.permissionEnabled = false;
        AppNative.permissionRequested = true;
        AppNative.shareStartTime = 0;
        setStatic(UserSession.class, "instance", null);
        setStatic(DeviceIdProvider.class, "instance", null);
        setStatic(DeviceIdProvider.class, "deviceUuid", null);
        setStatic(GooglePay.class, "instance", null);
        setStatic(PluginManager.class, "instance", null);
        setStatic(LogUploader.class, "instance", null);
        CallbackCache.getInstance().getCache().clear();
        BillingClient.clearPurchases();
        Cocos2dxJavascriptJavaBridge.clearScripts();

        app = (App) RuntimeEnvironment.getApplication();
        // A device has an Android ID, which the device id is made from.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1b2c3d4e5f6071");
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The scripts the app has sent to the game's JS so far. */
    protected static List<String> scripts() {
        idle();
        return Cocos2dxJavascriptJavaBridge.getScripts();
    }

    /** Idles the main looper until the condition holds, for work handed to other threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
    }

    /** The game's screen comes back to the front: resumed, then focused. */
    protected void returnToGame() {
        controller.pause().resume().windowFocusChanged(true);
        idle();
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}

/*
 * Drives the launched app through AppNative's static bridge calls and through AppActivity's
 * lifecycle. It checks the results in the activity's views, the scripts sent to the game's JS,
 * toasts, the "Logger" log tag and a plugin service that records its calls. Each test starts from
 * GameTestBase's launch, which resets the singletons and clears the script list, so a test sees
 * only the scripts its own steps cause. Work queued on the main looper runs only when idle() or
 * scripts() is called, so a bridge call that acts on the UI is followed by one of them before the
 * assertion.
 */
package com.soldalin.slct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.soldalin.slct.app.App;
import com.soldalin.slct.logging.Logger;
import com.soldalin.slct.plugin.PluginService;
import com.solo.hotel.R;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LaunchTest extends GameTestBase {

    @Test
    public void appStartsWithAdLayoutOverGameView() {
        // The application Robolectric built from the manifest must be the one App hands out
        // statically, and the channel constant must be the debug value.
        assertSame(app, App.getInstance());
        assertEquals("xldebug", App.CHANNEL);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content frame holds exactly two children: the game's GL surface at index 0, then the
        // ad layout at index 1, which a ViewGroup draws over the earlier child.
        assertEquals(2, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        ViewGroup adLayout = (ViewGroup) content.getChildAt(1);
        // At launch the launch image is visible and the version row is gone; the login test
        // expects the image to be hidden later.
        assertEquals(View.VISIBLE, adLayout.findViewById(R.id.ivLaunch).getVisibility());
        assertEquals(View.GONE, adLayout.findViewById(R.id.rlVersion).getVisibility());
    }

    @Test
    public void toastShowsMappedStringOrRawText() {
        // "NETWORK_ERR" is mapped to a string resource, while text with no mapping is shown as
        // given; idle() runs queued looper work before the latest toast is read.
        AppNative.toast("NETWORK_ERR");
        idle();
        assertEquals(app.getString(R.string.cocos_network_error), ShadowToast.getTextOfLatestToast());
        AppNative.toast("Saved!");
        idle();
        assertEquals("Saved!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginHidesLaunchImageAndAnswersGame() {
        // An empty JSON object is enough for login to return true; the launch image is checked
        // without idling, and the callback script is collected by scripts(), which idles first.
        assertTrue(AppNative.login("{}"));
        assertEquals(View.GONE, activity.findViewById(R.id.ivLaunch).getVisibility());
        assertTrue(scripts().contains("window.AppNative.loginCallback();"));
    }

    @Test
    public void backGoesToGameUntilFinishGameThenFinishes() {
        // The first back press goes to the game as an onBackPress script and does not finish the
        // activity.
        activity.onBackPressed();
        assertEquals(List.of("window.AppNative.onBackPress()"), scripts());
        assertFalse(activity.isFinishing());

        // After finishGame the activity finishes once the looper runs, and the script count stays
        // at 1, so no further script was sent.
        AppNative.finishGame("quit");
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(1, scripts().size());

        // A new game screen in the same process hands back presses to the game again.
        AppActivity again = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The list is cleared so that only the new screen's script is seen; gameFinished is a
        // static field, so this passes only if building a new AppActivity restores handing back
        // presses to the game.
        Cocos2dxJavascriptJavaBridge.clearScripts();
        again.onBackPressed();
        assertEquals(List.of("window.AppNative.onBackPress()"), scripts());
        assertFalse(again.isFinishing());
    }

    @Test
    public void releaseLoggingDropsDebugAndPassesInfo() {
        Logger.log("debug line");
        Logger.info("info line");
        boolean infoSeen = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Logger")) {
            assertFalse(item.msg.equals("debug line"));
            // The |= keeps infoSeen true once any item matches, while the loop still checks every
            // item for the debug line.
            infoSeen |= item.type == Log.INFO && item.msg.equals("info line");
        }
        assertTrue(infoSeen);
    }

    @Test
    public void pluginServicesGetTheLifecycleAndBadClassEndsTheList() throws Exception {
        // project.json names a service, a class that doesn't exist, then the service again.
        File apk = File.createTempFile("plugins", ".zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/project.json"));
            String service = RecordingService.class.getName();
            zip.write(("{\"serviceClassPath\":[\"" + service + "\",\"com.soldalin.slct.NoSuchService\",\""
                    + service + "\"]}").getBytes(StandardCharsets.UTF_8));
        }
        // A separate AssetManager reads the zip as an asset path, and the ContextWrapper returns
        // it from getAssets, so initWithView finds this project.json.
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        Context context = new ContextWrapper(activity) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
        // calls is static and outlives a test, so it is emptied before any service is made.
        RecordingService.calls.clear();
        // initWithView gets the wrapped context that loads the services, and attachContext then
        // passes the real activity; the expected list depends on this order.
        PluginManager.getInstance().initWithView(new Cocos2dxGLSurfaceView(activity), context);
        PluginManager.getInstance().attachContext(activity);
        // Each controller step has to reach the service through the activity; a restart delivers
        // onRestart, onStart, then onResume, as the expected list shows.
        controller.pause().stop().restart().resume();
        // Called directly because the controller has no step for low memory.
        activity.onLowMemory();
        controller.destroy();

        // "new" appears once, so loading stops at the missing class and the repeated name after it
        // is never instantiated.
        assertEquals(List.of("new", "initWithView", "attachContext", "onPause", "onStop", "onRestart",
                "onStart", "onResume", "onLowMemory", "onDestroy"), RecordingService.calls);
    }

    /** A plugin service that records each call it gets. */
    public static class RecordingService implements PluginService {
        /**
         * Static because the service is created from its class name, so the test never holds the
         * instance.
         */
        static final List<String> calls = new ArrayList<>();

        public RecordingService() {
            calls.add("new");
        }

        public void attachContext(Context context) {
            calls.add("attachContext");
        }

        public void initWithView(GLSurfaceView view) {
            calls.add("initWithView");
        }

        /**
         * onCreate is absent from the expected list because the service is created after the
         * activity has already been set up.
         */
        public void onCreate(Bundle savedInstanceState) {
            calls.add("onCreate");
        }

        public void onStart() {
            calls.add("onStart");
        }

        public void onResume() {
            calls.add("onResume");
        }

        public void onPause() {
            calls.add("onPause");
        }

        public void onStop() {
            calls.add("onStop");
        }

        public void onRestart() {
            calls.add("onRestart");
        }

        public void onDestroy() {
            calls.add("onDestroy");
        }

        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            calls.add("onActivityResult");
        }

        public void onNewIntent(Intent intent) {
            calls.add("onNewIntent");
        }

        public void onConfigurationChanged(Configuration configuration) {
            calls.add("onConfigurationChanged");
        }

        public void onSaveInstanceState(Bundle outState) {
            calls.add("onSaveInstanceState");
        }

        public void onLowMemory() {
            calls.add("onLowMemory");
        }
    }
}

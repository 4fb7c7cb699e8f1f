/*
 * Hosts the Cocos game view as the main screen: it builds the GL surface, registers for Aria
 * download events, and forwards lifecycle, result, intent, state and configuration events to
 * PluginManager, some before and some after the base class handles them. Back presses go first to
 * AppNative, which lets the game script consume them. The static instance is how AppNative reaches
 * this screen from script calls.
 */
package com.soldalin.slct;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadTask;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Cocos游戏界面-Activity
 */
public class AppActivity extends BaseVersionActivity {

    /**
     * Assigned in onCreate and never cleared here; AppNative's runJS and runAndroid drop their
     * work while it is null.
     */
    public static AppActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so anything reached during the base class setup already
        // sees this activity.
        instance = this;

        super.onCreate(savedInstanceState);
        // When the activity is not the root of its task, it stops after the base setup and skips
        // plugin attachment, download registration and layout.
        if (!isTaskRoot()) {
            return;
        }

        PluginManager.getInstance().attachContext(this);
        Aria.download(this).register();
        ThirdPartyUtil.onActivityResumed(this);

        super.initLayout(savedInstanceState);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        PluginManager.getInstance().initWithView(glSurfaceView, this);

        return glSurfaceView;
    }

    /**
     * taskFail, running and taskComplete are the targets of AppActivity$$DownloadListenerProxy and
     * hand each task straight to the base class handlers.
     */
    public void taskFail(DownloadTask task) {
        super.onTaskFail(task);
    }

    public void running(DownloadTask task) {
        super.onTaskRunning(task);
    }

    public void taskComplete(DownloadTask task) {
        super.onTaskComplete(task);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PluginManager.getInstance().dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PluginManager.getInstance().dispatchPause();
    }

    @Override
    protected void onDestroy() {
        Aria.download(this).unRegister();

        super.onDestroy();
        PluginManager.getInstance().dispatchDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PluginManager.getInstance().dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PluginManager.getInstance().dispatchNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        PluginManager.getInstance().dispatchRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        PluginManager.getInstance().dispatchStop();
    }

    @Override
    public void onBackPressed() {
        // AppNative.onBackPress returns true once it has passed the press to the game script; only
        // a false result, which happens while finishGame runs, stops plugins and performs the
        // default back action.
        boolean backPress = AppNative.onBackPress();
        if (!backPress) {
            PluginManager.getInstance().dispatchStop();
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        PluginManager.getInstance().dispatchConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        PluginManager.getInstance().dispatchCreate(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        PluginManager.getInstance().dispatchSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        PluginManager.getInstance().dispatchLowMemory();
    }

    @Override
    protected void onStart() {
        PluginManager.getInstance().dispatchStart();
        super.onStart();
    }
}

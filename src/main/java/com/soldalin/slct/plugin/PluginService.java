package com.soldalin.slct.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

/**
 * A service named in the "serviceClassPath" list of the project.json asset; PluginManager creates
 * it and hands it the game activity's view and lifecycle.
 */
public interface PluginService {
    void attachContext(Context context);

    void initWithView(GLSurfaceView view);

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onRestart();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onConfigurationChanged(Configuration configuration);

    void onSaveInstanceState(Bundle outState);

    void onLowMemory();
}

// Stand-in for the Cocos2d-x engine's Java-to-JS bridge, i.e. the game's JS side: each script is
// logged (tag "CocosJS") and kept in order; getScripts() and clearScripts() let a launcher or test read them.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cocos2dxJavascriptJavaBridge {

    private static final List<String> SCRIPTS = new CopyOnWriteArrayList<>();

    public static void evalString(String js) {
        Log.i("CocosJS", js);
        SCRIPTS.add(js);
    }

    /**
     * A copy of the scripts evaluated so far, oldest first.
     */
    public static List<String> getScripts() {
        return new ArrayList<>(SCRIPTS);
    }

    public static void clearScripts() {
        SCRIPTS.clear();
    }
}

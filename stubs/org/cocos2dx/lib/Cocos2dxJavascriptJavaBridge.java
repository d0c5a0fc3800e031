/*
 * Stand-in for the Cocos2d-x engine's JavaScript bridge, not the engine. evalString only logs the
 * script it is given, which is how a run shows what the game's script receives.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String script) {
        Log.d(TAG, script);
    }
}

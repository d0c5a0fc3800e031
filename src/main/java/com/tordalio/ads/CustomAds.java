/*
 * Base ad hook that stores the host activity in a static field; show and the lifecycle hooks do
 * nothing here.
 */
package com.tordalio.ads;

import org.cocos2dx.lib.Cocos2dxActivity;

public class CustomAds {
    protected static Cocos2dxActivity mTarget;
    
    public void initWithData(Cocos2dxActivity activity) {
        mTarget = activity;
    }
    
    public void show() {}
    
    public void onResume() {}
    public void onPause() {}
    public void onDestroy() {}
}

/*
 * Base payment hook that stores the activity in a static field; pay does nothing here.
 */
package com.tordalio.pay;

import org.cocos2dx.lib.Cocos2dxActivity;

public class CustomPay {
    protected static Cocos2dxActivity mTarget;
    
    public void initWithData(Cocos2dxActivity activity) {
        mTarget = activity;
    }
    
    public void pay(String goodsId, String orderId) {
        
    }
}

/*
 * Base login hooks. initWithData stores the activity in a static field shared by every instance
 * and subclass. The no-argument login, signout, onLogin and onSignout methods only write a log
 * line, and the three-argument result callback does nothing until a subclass overrides it.
 */
package com.tordalio.login;

import android.content.Intent;

import org.cocos2dx.javascript.CallJavaScript;
import org.cocos2dx.lib.Cocos2dxActivity;

public class CustomLogin {
    protected static Cocos2dxActivity mTarget; //目标窗口指针
    
    /**
     * 自定义登录初始化
     * */
    public void initWithData(Cocos2dxActivity activity) {
        mTarget = activity;
    }

    /**
    * 用户登录
    * */
    public void login() {
        CallJavaScript.logToJavaCustom("custom method login");
    }
    
    /**
    * 用户注销
    * */
    public void signout() {
        CallJavaScript.logToJavaCustom("custom method signout");
    }
    
    /**
     * 恢复登录
     * */
    public void onLogin() {
        CallJavaScript.logToJavaCustom("custom method onLogin");
    }
    
    /**
     * 恢复注销
     * */
    public void onSignout() {
        CallJavaScript.logToJavaCustom("custom method onSignout");
    }
    
    /**回调
     * 这个只有google返回有定义
     * */
    public void onLogin(int requestCode, int resultCode, Intent data) {
        
    }
    
}

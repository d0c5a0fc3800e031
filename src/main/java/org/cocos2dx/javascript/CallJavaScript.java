/*
 * Sends JavaScript text from Android Java into the Cocos2d-x JS engine through a static activity
 * that initWithData stores. callJavaScript posts each script to that activity's GL thread for
 * evaluation, and logToJs and callCustomBridge build their scripts on top of it. Until
 * initWithData runs, scripts are only logged and dropped.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class CallJavaScript {
    private static final String TAG = "CallJavaScript";
    /*
     * js bridge的目标activity
     * */
    protected static Cocos2dxActivity mTarget;

    public static void initWithData(Cocos2dxActivity target) {
        mTarget = target;
    }

    public static String formatStr(String str) {
        return "###############################JMBUYU#################################" +
                "\n" + str + "\n" +
                "######################################################################";
    }

    public static void logToJs(String str) {
        // escape the text so it stays inside the JS string literal
        String escaped = str == null ? "null" : str.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r");
        callJavaScript("cc.log(\"JMBUYU:" + escaped + "\")");
    }

    public static void logToJavaCustom(String str) {
        Log.d(TAG, formatStr(str));
    }

    /*
    * 在js中定义一个名为CustomJavaBridge类的对象
    * 使用此方法调用protocol指定的js回调函数
    * @param protocol 回调函数名称，String类型
    * @param data JSON object
    * */
    public static void callCustomBridge(String protocol, String data) {
        // data goes in unquoted, so it must already be a JS expression; protocol "onPay" with data
        // {"a":1} gives CustomJavaBridge.onPay({"a":1}).
        callJavaScript("CustomJavaBridge." + protocol + "(" + data + ")");
    }

    public static void callJavaScript(final String callStr) {
        if (null == mTarget) {
            Log.d(TAG, formatStr("mTarget is null"));
            return;
        }
        // The script runs later on the GL thread, so this method returns before it is evaluated
        // and cannot see its result.
        mTarget.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(callStr);
            }
        });
    }
}

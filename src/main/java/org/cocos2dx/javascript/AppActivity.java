/*
 * Starts the game activity, hands it to the script bridge, and builds the sign-in, billing and
 * rewarded-ad helpers. It then routes Android callbacks and script calls to those helpers.
 * onCreate fills the three static helper fields that every static entry point below reads, so
 * those entry points throw NullPointerException if called before onCreate. Sign-in answers return
 * through onActivityResult, and the ad helper follows resume, pause and destroy.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import com.tordalio.ads.GoogleAds;
import com.tordalio.login.GoogleLogin;
import com.tordalio.pay.GooglePay;

import org.cocos2dx.lib.Cocos2dxActivity;

/*
 * 启动窗口: 初始化js bridge与登录、支付、广告，js通过下面的静态方法调用它们
 * */
public class AppActivity extends Cocos2dxActivity {
    /**
     * These are static, so the static entry points reach the helpers of the most recently created
     * activity.
     */
    static GoogleLogin mLogin;
    static GooglePay mPay;
    static GoogleAds mAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CallJavaScript.initWithData(this);
        mLogin = new GoogleLogin();
        mLogin.initWithData(this);
        mPay = new GooglePay();
        mPay.initWithData(this);
        mAds = new GoogleAds();
        mAds.initWithData(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on, whatever its request code, and the helper picks out
        // its own.
        mLogin.onLogin(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAds.onResume();
    }

    @Override
    protected void onPause() {
        mAds.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mAds.onDestroy();
        super.onDestroy();
    }

    public static void login() {
        mLogin.login();
    }

    public static void signout() {
        mLogin.signout();
    }

    public static void pay(String goodsId, String orderId) {
        mPay.pay(goodsId, orderId);
    }

    public static void showAds() {
        mAds.show();
    }
}

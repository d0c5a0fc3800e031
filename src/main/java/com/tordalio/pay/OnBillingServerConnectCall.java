/*
 * Callback that billingClientConnect runs once its setup reports OK.
 */
package com.tordalio.pay;

/*
 * 连接成功回调
 * */
interface OnBillingServerConnectCall {
    void onConnected();
}

/*
 * Buys an in-app product through the Play Billing client and reports the outcome to JavaScript as
 * onPay JSON. pay records the product and order ids and connects a fresh BillingClient; once setup
 * reports OK, it queries the product details and launches the purchase flow. The client then calls
 * onPurchasesUpdated, which, for each purchased item, starts consumption and sends code 1 with the
 * token, order id and product id. Cancellations, other errors and failed setup send code 0.
 * mIsConnected, mOrderId and mQueryGoodsId are shared between these asynchronous steps, so they
 * describe only the most recent pay call.
 */
package com.tordalio.pay;

import android.support.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.CallJavaScript;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class GooglePay  extends CustomPay implements PurchasesUpdatedListener {
    private BillingClient mBillingClient;
    /**
     * True only between a setup that returns OK and the next disconnect or reconnect;
     * queryGoodsInfo and consumeAsync reconnect first when it is false.
     */
    private boolean mIsConnected;

    /**
     * Not passed to the billing flow; handlePurchase only copies it into the success JSON.
     */
    private String mOrderId;
    private String mQueryGoodsId;
    public List<SkuDetails> mItemsDetails;
    public void initWithData(Cocos2dxActivity activity) {
        super.initWithData(activity);
    }

    /**
     * Builds a new client on every call, ending the previous one. call runs only when setup returns
     * OK. Any other result sends onPay code 0 to JS and stops there.
     */
    public void billingClientConnect(final OnBillingServerConnectCall call) {
        // Cleared first so that callers see false until the new client's setup finishes.
        mIsConnected = false;
        if (mBillingClient != null) {
            mBillingClient.endConnection();
        }
        // setListener(this) routes this client's purchase results to onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(mTarget)
                .enablePendingPurchases()//允许掉单补救
                .setListener(this).build();

        // The connection is asynchronous; billingClientConnect returns before either callback
        // runs.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                CallJavaScript.logToJavaCustom("billing code:" + billingResult.getResponseCode());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    CallJavaScript.logToJavaCustom(billingResult.getDebugMessage());
                    CallJavaScript.logToJavaCustom("The BillingClient is ready. You can query purchases here.");
                    mIsConnected = true;
                    call.onConnected();
                } else {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("code", 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    CallJavaScript.callCustomBridge("onPay", json.toString());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only the flag is reset here; the next queryGoodsInfo or consumeAsync sees false
                // and reconnects.
                mIsConnected = false;
                // Try to restart the connection on the next request to
                // Google Play by calling the startConnection() method.
                CallJavaScript.logToJavaCustom("Try to restart the connection on the next request to");
            }
        });
    }

    public void pay(final String goodsId, String orderId) {
        // An empty id returns with only a log line, so JS gets no onPay for it.
        if (goodsId.length() <= 0) {
            CallJavaScript.logToJavaCustom("query goods id is null");
            return;
        }
        CallJavaScript.logToJavaCustom("query goods id:" + goodsId);
        mQueryGoodsId = goodsId;
        mOrderId = orderId;

        // pay() always reconnects, even when a client is already connected; the old client is ended.
        this.billingClientConnect(new OnBillingServerConnectCall() {
            @Override
            public void onConnected() {
                queryGoodsInfo();
            }
        });
    }

    /**
     * With no connection, it reconnects and calls itself again from onConnected. Since onConnected
     * runs only after setup returns OK, this does not loop, and a failed setup ends in onPay code
     * 0 instead.
     */
    public void queryGoodsInfo() {
        if (!mIsConnected) {
            this.billingClientConnect(new OnBillingServerConnectCall() {
                @Override
                public void onConnected() {
                    queryGoodsInfo();
                }
            });
            return;
        }
        List<String> skuList = new ArrayList<>();
        // The query holds the single id stored by the last pay call, typed as an in-app product.
        skuList.add(mQueryGoodsId);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                CallJavaScript.logToJavaCustom("skudetails response code:" + billingResult.getResponseCode());
                // On a non-OK code or a null list, nothing is launched and no onPay is sent from
                // here.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList !=  null) {
                    for (SkuDetails item : skuDetailsList) {
                        CallJavaScript.logToJavaCustom("sku details json:" + item.getOriginalJson());
                        // An in-app product needs no subscription support, so isSupport() is not asked.
                        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(item).build();
                        // launchBillingFlow only opens the purchase screen; the outcome arrives
                        // later in onPurchasesUpdated.
                        BillingResult launchResult = mBillingClient.launchBillingFlow(mTarget, flowParams);
                        CallJavaScript.logToJavaCustom("launch billing response code:" + launchResult.getResponseCode());
                    }
                }
            }
        });
    }

    /**
     * Asks the current client whether subscriptions are supported and logs to JS when they are
     * not; it needs a client built by billingClientConnect.
     */
    public boolean isSupport()
    {
        //Checking if subscriptions are supported
        BillingResult billingResult = mBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            CallJavaScript.logToJs("not support");
        }
        return (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        // Example: a user who backs out gives USER_CANCELED and JS gets {"code":0}. Any other
        // non-OK code, or OK with a null list, gives the same payload through the last branch.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            CallJavaScript.logToJavaCustom("onPurchasesUpdated response code ok");
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            CallJavaScript.logToJavaCustom("onPurchasesUpdated response user cancel");
            JSONObject json = new JSONObject();
            try {
                json.put("code", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CallJavaScript.callCustomBridge("onPay", json.toString());
            // Handle an error caused by a user cancelling the purchase flow.
        } else {
            CallJavaScript.logToJavaCustom("onPurchasesUpdated Handle any other error codes.");
            JSONObject json = new JSONObject();
            try {
                json.put("code", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CallJavaScript.callCustomBridge("onPay", json.toString());
        }
    }

    void handlePurchase(Purchase purchase) {
        // Purchases in any other state, such as pending, send nothing to JS here.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // Grant entitlement to the user.
            CallJavaScript.logToJavaCustom("handle purchase json:" + purchase.getOriginalJson());
            // Consumption starts before the success JSON is sent and runs asynchronously, so JS
            // hears of the purchase whether or not the consume later succeeds.
            consumeAsync(purchase.getPurchaseToken());
            JSONObject json = new JSONObject();
            try {
                json.put("code", 1);
                json.put("token", purchase.getPurchaseToken());
                // order and productId come from the fields set by the last pay call, not from the
                // purchase itself.
                json.put("order", mOrderId);
                json.put("productId", mQueryGoodsId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CallJavaScript.callCustomBridge("onPay", json.toString());
        }
    }

    void consumeAsync(final String token) {
        // Same reconnect-then-retry pattern as queryGoodsInfo; the token is captured so the
        // retried call consumes the same purchase.
        if (!mIsConnected) {
            this.billingClientConnect(new OnBillingServerConnectCall() {
                @Override
                public void onConnected() {
                    consumeAsync(token);
                }
            });
            return;
        }

        // Consume the purchase async
        final ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(token)
                        .build();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String outToken) {
                CallJavaScript.logToJavaCustom("onConsumeResponse code:" + billingResult.getResponseCode() + " out token:" + outToken);
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Handle the success of the consume operation.
                    CallJavaScript.logToJavaCustom("consumeAsync success");
                    return;
                }
                // Retry the consume once on failure
                mBillingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult billingResult, String outToken) {
                        CallJavaScript.logToJavaCustom("onConsumeResponse code:" + billingResult.getResponseCode() + " out token:" + outToken);
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // Handle the success of the consume operation.
                            CallJavaScript.logToJavaCustom("consumeAsync success");
                        }
                    }
                });
            }
        };

        mBillingClient.consumeAsync(consumeParams, listener);
    }
}

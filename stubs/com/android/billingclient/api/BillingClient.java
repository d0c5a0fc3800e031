/*
 * Stand-in for Google Play Billing's client (com.android.billingclient.api), not the billing
 * service. Every answer comes later on the main looper. Setup, queries, features and consumes answer
 * OK, a query with one product per asked id; the purchase flow always answers unpaid: USER_CANCELED
 * with no purchases. Nothing here can make it answer paid.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    private static final String TAG = "BillingClient";

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    public interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
    }

    private final PurchasesUpdatedListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    /**
     * The context is ignored here, while the real library uses it to bind to the Play billing
     * service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener mListener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Builds even with no listener set, where the real builder throws
         * IllegalArgumentException.
         */
        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }

    private static BillingResult result(int responseCode) {
        return new BillingResult(responseCode, "");
    }

    public void startConnection(final BillingClientStateListener listener) {
        mHandler.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.mSkusList) {
            details.add(new SkuDetails("{\"productId\":" + JSONObject.quote(sku)
                    + ",\"type\":" + JSONObject.quote(params.mSkuType) + "}"));
        }
        mHandler.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK), details));
    }

    public BillingResult isFeatureSupported(String feature) {
        return result(BillingResponseCode.OK);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Log.d(TAG, "billing flow for " + params.mSkuDetails.getOriginalJson());
        mHandler.post(() -> mListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
        return result(BillingResponseCode.OK);
    }

    /**
     * Only logs. The real client closes its service connection, and later calls fail, while this
     * stub keeps answering OK.
     */
    public void endConnection() {
        Log.d(TAG, "connection ended");
    }

    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener listener) {
        final String token = params.mPurchaseToken;
        mHandler.post(() -> listener.onConsumeResponse(result(BillingResponseCode.OK), token));
    }
}

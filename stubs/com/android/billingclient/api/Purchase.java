/*
 * Stand-in for Google Play Billing's Purchase (com.android.billingclient.api), not the billing
 * service.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** Made from its JSON, whose "purchaseState" holds one of the PurchaseState values. */
public class Purchase {
    private final String mOriginalJson;
    private final JSONObject mJson;

    public Purchase(String originalJson, String signature) throws JSONException {
        mOriginalJson = originalJson;
        mJson = new JSONObject(originalJson);
    }

    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
    }

    public int getPurchaseState() {
        return mJson.optInt("purchaseState", PurchaseState.UNSPECIFIED_STATE);
    }

    public String getPurchaseToken() {
        return mJson.optString("purchaseToken");
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }
}

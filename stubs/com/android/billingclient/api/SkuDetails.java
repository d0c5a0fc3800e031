/*
 * Stand-in for Google Play Billing's SkuDetails (com.android.billingclient.api), not the billing
 * service.
 */
package com.android.billingclient.api;

public class SkuDetails {
    private final String mOriginalJson;

    public SkuDetails(String originalJson) {
        mOriginalJson = originalJson;
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }
}

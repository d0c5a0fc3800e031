/*
 * Stand-in for Google Mobile Ads' RewardItem (com.google.android.gms.ads.reward), not the ads
 * service.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}

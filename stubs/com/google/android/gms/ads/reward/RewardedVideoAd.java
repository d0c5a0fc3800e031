/*
 * Stand-in for Google Mobile Ads' rewarded video ad (com.google.android.gms.ads.reward), not the ads
 * service. Every load succeeds, answered later on the main looper; show() plays a loaded ad through
 * at once; resume, pause and destroy are logged, and a destroyed ad answers nothing more.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private static final String TAG = "RewardedVideoAd";

    private RewardedVideoAdListener mListener;
    private boolean mLoaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        mListener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        mLoaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) {
                mLoaded = true;
                mListener.onRewardedVideoAdLoaded();
            }
        });
    }

    public void show() {
        if (!mLoaded || mListener == null) {
            return;
        }
        mLoaded = false;
        mListener.onRewardedVideoAdOpened();
        mListener.onRewardedVideoStarted();
        mListener.onRewardedVideoCompleted();
        mListener.onRewarded(new RewardItem() {});
        mListener.onRewardedVideoAdClosed();
    }

    public void resume(Context context) {
        Log.d(TAG, "resume");
    }

    public void pause(Context context) {
        Log.d(TAG, "pause");
    }

    public void destroy(Context context) {
        Log.d(TAG, "destroy");
        mListener = null;
    }
}

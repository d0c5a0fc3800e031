/*
 * Wraps a Google Mobile Ads rewarded video and reports its events to the JavaScript side through
 * CallJavaScript. initWithData must run first: it stores the activity, creates the ad instance,
 * registers this object as its listener and starts the first load. The listener callbacks set
 * mIsLoaded when a video arrives, and they start a new load after a close or a failed load. show
 * then either plays the loaded video or tells JS onNotLoaded. Rewards, loads and not-loaded
 * notices reach JS on the UI thread; other events are only logged.
 */
package com.tordalio.ads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.cocos2dx.javascript.CallJavaScript;
import org.cocos2dx.lib.Cocos2dxActivity;

public class GoogleAds extends CustomAds implements RewardedVideoAdListener {
    private String ADS_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private String ADS_APP_ID = "ca-app-pub-0000000000000000~0000000000";
    
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Set true only by onRewardedVideoAdLoaded and cleared at the start of each load, so show sees
     * false while a request is in flight.
     */
    private boolean mIsLoaded;
    
    public void initWithData(Cocos2dxActivity activity) {
        super.initWithData(activity);
        MobileAds.initialize(activity, ADS_APP_ID);
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();
    }
    
    public void loadRewardedVideoAd() {
        mIsLoaded = false;
        AdRequest adRequest = new AdRequest.Builder().build();
        mRewardedVideoAd.loadAd(ADS_UNIT_ID,adRequest);
    }
    
    public void show() {
        CallJavaScript.logToJavaCustom("show google ads");
        // Both branches post to the UI thread, so the ad display and the JS bridge call run there
        // whichever thread calls show.
        if (mIsLoaded == true) {
            mTarget.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CallJavaScript.logToJavaCustom("google ads is loaded");
                    mRewardedVideoAd.show();
                }
            });
        } else {
            mTarget.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CallJavaScript.callCustomBridge("onNotLoaded", "");
                }
            });
        }
    }
    
    @Override
    public void onResume() {
        // The three lifecycle hooks forward to the ad instance with the same activity, so they
        // need initWithData to have created mRewardedVideoAd first.
        mRewardedVideoAd.resume(mTarget);
        super.onResume();
    }
    
    @Override
    public void onPause() {
        mRewardedVideoAd.pause(mTarget);
        super.onPause();
    }
    
    @Override
    public void onDestroy() {
        mRewardedVideoAd.destroy(mTarget);
        super.onDestroy();
    }
    
    @Override
    public void onRewardedVideoAdLoaded() {
        mIsLoaded = true;
        CallJavaScript.logToJavaCustom("video loaded");
        mTarget.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CallJavaScript.callCustomBridge("onAdLoaded", "");
            }
        });
    }
    
    @Override
    public void onRewardedVideoAdOpened() {
        CallJavaScript.logToJavaCustom("video opened");
    }
    
    @Override
    public void onRewardedVideoStarted() {
        CallJavaScript.logToJavaCustom("video started");
    }
    
    @Override
    public void onRewardedVideoAdClosed() {
        // Loading again on close leaves a fresh video ready for the next show call.
        loadRewardedVideoAd();
        CallJavaScript.logToJavaCustom("video closed");
    }
    
    @Override
    public void onRewarded(RewardItem rewardItem) {
        mTarget.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CallJavaScript.callCustomBridge("onGetAdsReward", "");
            }
        });
        CallJavaScript.logToJavaCustom("on rewarded");
    }
    
    @Override
    public void onRewardedVideoAdLeftApplication() {
        CallJavaScript.logToJavaCustom("video left application");
    }
    
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Retries immediately, with no delay and no retry count. The error code is only logged.
        loadRewardedVideoAd();
        CallJavaScript.logToJavaCustom("video failed application:" + errorCode);
    }
    
    @Override
    public void onRewardedVideoCompleted() {
        CallJavaScript.logToJavaCustom("video play completed");
    }
}

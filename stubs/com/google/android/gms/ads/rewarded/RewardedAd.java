// Stand-in for the ad service's SDK (not rebuilt here): a blank rewarded ad. Showing a loaded ad
// reports opened, a reward of amount 1, then closed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.BlankAd;

public class RewardedAd extends BlankAd {
    public RewardedAd(Context context, String adUnitId) {
        setAdUnitId(adUnitId);
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        load(request, callback::onRewardedAdLoaded, callback::onRewardedAdFailedToLoad);
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        if (!takeForShow()) return;
        callback.onRewardedAdOpened();
        callback.onUserEarnedReward(() -> 1);
        callback.onRewardedAdClosed();
    }
}

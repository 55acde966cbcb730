// Stand-in for the ad service's SDK (not rebuilt here): what a rewarded ad gives.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();
}

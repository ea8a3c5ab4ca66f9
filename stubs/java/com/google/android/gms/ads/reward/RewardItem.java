// Stand-in for the mobile ads SDK (see MobileAds): what a rewarded video grants.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    int getAmount();
}

// Stand-in for the mobile ads SDK (see MobileAds): the callbacks a banner reports to.
package com.google.android.gms.ads;

public abstract class AdListener {
    public static final int ERROR_CODE_NO_FILL = 3;

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClicked() {
    }
}

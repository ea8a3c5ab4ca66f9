// Stand-in for the mobile ads SDK's network adapter (see com.google.android.gms.ads.MobileAds):
// the class that names which network's extras a request carries.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}

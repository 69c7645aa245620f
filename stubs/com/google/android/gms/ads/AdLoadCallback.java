// Stand-in for the Google Mobile Ads SDK's AdLoadCallback (AdMob), which can't be had here.
package com.google.android.gms.ads;

/** Result of a full-screen ad load; the app overrides both. */
public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}

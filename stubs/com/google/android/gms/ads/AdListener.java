// Stand-in for the Google Mobile Ads SDK's AdListener (AdMob), which can't be had here.
package com.google.android.gms.ads;

/** Events of a banner or native ad request; the app overrides the ones it needs. */
public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}

// Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback (AdMob), which can't be had
// here.
package com.google.android.gms.ads;

/** Events of a full-screen ad on screen; the app overrides the ones it needs. */
public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}

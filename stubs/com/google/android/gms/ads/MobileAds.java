// Stand-in for the Google Mobile Ads SDK's MobileAds (AdMob), which can't be had here.
// There is no ad server behind this stand-in, so there is nothing to start.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    /** Called once from App.onCreate before any ad is requested. */
    public static void initialize(Context context) {
    }
}

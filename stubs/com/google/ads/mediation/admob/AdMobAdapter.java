// Stand-in for AdMob's AdMobAdapter (Google Mobile Ads SDK), which can't be had here.
// Only its class is used: it names whose extras a request's extras bundle holds.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {

    private AdMobAdapter() {
    }
}

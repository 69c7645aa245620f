/*
 * Keeps one process-wide interstitial ad. loadIntersAd fetches an ad unless the billing status
 * check in PreferenceClass returns true, and showIntersAd displays the ad only if one is loaded.
 * While the ad is shown, AppOpenAd is told an interstitial is up. When the ad is dismissed or
 * fails to show, that flag is cleared and the stored ad is dropped, so each loaded ad is shown at
 * most once and callers must load again afterwards.
 */
package com.valredex.webtools.ads

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.valredex.webtools.utils.PreferenceClass

class IntersAd {
    companion object {
        /**
         * The instance is volatile and double-checked: a set instance skips the lock, and the
         * second check inside synchronized stops two threads from each creating an instance.
         */
        @Volatile
        private var instance: IntersAd? = null
        fun getInstance(): IntersAd {
            return instance ?: synchronized(this) {
                instance ?: IntersAd().also { instance = it }
            }
        }
    }

    private var remoteConfig: FirebaseRemoteConfig

    init {
        remoteConfig = FirebaseRemoteConfig.getInstance()
    }

    /**
     * Null until a load succeeds, and again after the ad is dismissed or fails to show.
     */
    var interInstance: InterstitialAd? = null

    fun loadIntersAd(mContext: Context, id: String) {
        if (!PreferenceClass(mContext).getCheckBillingStatus()) {
            // A failed load only logs and leaves interInstance unchanged; a later successful load
            // replaces any ad already held.
            InterstitialAd.load(mContext,
                id,
                AdRequest.Builder().build(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        Log.e("adInter", "onAdFailedToLoad: ")
                    }

                    override fun onAdLoaded(ad: InterstitialAd) {
                        Log.e("adInter", "onAdLoaded: Home")
                        interInstance = ad
                        // The callback is attached at load, so both dismissal and show failure
                        // clear the ad and reset the AppOpenAd flag.
                        interInstance?.fullScreenContentCallback = object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {

                                interInstance = null
                                AppOpenAd.setIntersAdShow(false)
                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                interInstance = null
                                AppOpenAd.setIntersAdShow(false)
                            }

                            override fun onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent()
                            }
                        }

                    }
                })
        }
    }

    fun showIntersAd(activityContext: Activity) {
        // Billing status is read again here, so an ad loaded earlier is not shown once the check
        // returns true.
        if (!PreferenceClass(activityContext).getCheckBillingStatus() && interInstance != null) {
            // The flag is raised before show so AppOpenAd sees it for as long as the interstitial
            // is up.
            AppOpenAd.setIntersAdShow(true)
            interInstance?.show(activityContext)

        }
    }

}

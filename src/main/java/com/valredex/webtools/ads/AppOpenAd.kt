package com.valredex.webtools.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.valredex.webtools.utils.PreferenceClass
import com.valredex.webtools.utils.checkNetworkConnection
import com.google.android.gms.ads.appopen.AppOpenAd as GoogleAppOpenAd

/**
 * Shows an app-open ad each time the app comes to the foreground, i.e. when the first of its
 * activities starts. Nothing is shown or requested while billing status is set, when offline, or
 * while an interstitial is on screen. The unit id is the remote config value "app_open".
 */
class AppOpenAd(private val myApplication: Application) : Application.ActivityLifecycleCallbacks {
    companion object {
        // IntersAd raises this before showing an interstitial and clears it on dismissal.
        private var intersAdShow = false
        fun setIntersAdShow(show: Boolean) {
            intersAdShow = show
        }
    }

    private var remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    private var appOpenAd: GoogleAppOpenAd? = null
    private var isLoadingAd = false
    private var isShowingAd = false
    private var startedActivities = 0
    private var changingConfigurations = false

    init {
        myApplication.registerActivityLifecycleCallbacks(this)
    }

    private fun loadAd() {
        if (isLoadingAd || appOpenAd != null || PreferenceClass(myApplication).getCheckBillingStatus()
            || !checkNetworkConnection(myApplication)
        ) return
        isLoadingAd = true
        GoogleAppOpenAd.load(myApplication,
            remoteConfig.getString("app_open"),
            AdRequest.Builder().build(),
            object : GoogleAppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: GoogleAppOpenAd) {
                    Log.e("adAppOpen", "onAdLoaded: ")
                    appOpenAd = ad
                    isLoadingAd = false
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.e("adAppOpen", "onAdFailedToLoad: ${loadAdError.code} ${loadAdError.message}")
                    isLoadingAd = false
                }
            })
    }

    /** Shows the loaded ad on activity, or starts a load for the next time when none is held. */
    private fun showAdIfAvailable(activity: Activity) {
        if (isShowingAd || intersAdShow || PreferenceClass(activity).getCheckBillingStatus()
            || !checkNetworkConnection(activity)
        ) return
        val ad = appOpenAd
        if (ad == null) {
            loadAd()
            return
        }
        // Dismissal and show failure both drop the ad and load the next one.
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                appOpenAd = null
                isShowingAd = false
                loadAd()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                appOpenAd = null
                isShowingAd = false
                loadAd()
            }
        })
        isShowingAd = true
        ad.show(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        // The count goes from 0 to 1 when the app comes to the foreground, but not when an
        // activity is only recreated for a configuration change.
        if (startedActivities++ == 0 && !changingConfigurations) showAdIfAvailable(activity)
        changingConfigurations = false
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivities--
        changingConfigurations = activity.isChangingConfigurations
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}

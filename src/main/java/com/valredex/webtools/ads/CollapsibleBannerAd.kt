package com.valredex.webtools.ads

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.valredex.webtools.utils.PreferenceClass

class CollapsibleBannerAd(var activity: Activity) {

    private lateinit var adView: AdView

    /**
     * Adds a new AdView to adLayout and requests a collapsible banner with adUnitId, sized as
     * AdaptiveBannerAd sizes one. Nothing is requested when checkBillingStatus is true. When there
     * is no banner, adLayout is hidden.
     */
    fun loadBanner(adLayout: FrameLayout, adUnitId: String) {
        if (PreferenceClass(activity).getCheckBillingStatus()) {
            adLayout.visibility = View.GONE
            return
        }
        adView = AdView(activity)
        adView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT)
        adLayout.addView(adView)
        adView.adUnitId = adUnitId

        // The layout's width in dp, or the screen's before the layout has been measured.
        val displayMetrics = activity.resources.displayMetrics
        var adWidthPixels = adLayout.width.toFloat()
        if (adWidthPixels == 0f) {
            adWidthPixels = displayMetrics.widthPixels.toFloat()
        }
        val adWidth = (adWidthPixels / displayMetrics.density).toInt()
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth))

        adView.setAdListener(object : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Log.e("adBanner", "onAdFailedToLoad: ${loadAdError.code} ${loadAdError.message}")
                adLayout.visibility = View.GONE
            }
        })

        // "collapsible" makes the banner open expanded and collapse to its anchored size; "bottom"
        // aligns it with the bottom of the screen.
        val extras = Bundle()
        extras.putString("collapsible", "bottom")
        val adRequest = AdRequest.Builder()
            .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            .build()
        adView.loadAd(adRequest)
    }
}

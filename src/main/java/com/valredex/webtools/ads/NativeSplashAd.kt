package com.valredex.webtools.ads

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.valredex.webtools.R
import com.valredex.webtools.utils.PreferenceClass

class NativeSplashAd(var context: Context) {

    /**
     * Requests a native ad with adUnitId and shows it in nativeAd through large_google_ad_unified.
     * Nothing is requested when checkBillingStatus is true. When there is no ad, loadingText and
     * nativeAd are hidden.
     */
    fun loadLargeNativeAds(
        context: Context,
        activity: Activity,
        adUnitId: String,
        nativeAd: FrameLayout,
        loadingText: TextView
    ) {
        if (PreferenceClass(context).getCheckBillingStatus()) {
            loadingText.visibility = View.GONE
            nativeAd.visibility = View.GONE
            return
        }
        val adLoader = AdLoader.Builder(context, adUnitId)
            .forNativeAd { ad ->
                Log.e("adNative", "onNativeAdLoaded: ")
                val adView = activity.layoutInflater
                    .inflate(R.layout.large_google_ad_unified, nativeAd, false) as NativeAdView
                populateNativeAdView(ad, adView)
                loadingText.visibility = View.GONE
                nativeAd.removeAllViews()
                nativeAd.addView(adView)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.e("adNative", "onAdFailedToLoad: ${loadAdError.code} ${loadAdError.message}")
                    loadingText.visibility = View.GONE
                    nativeAd.visibility = View.GONE
                }
            })
            .build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /** Puts each part of ad into its view and registers the views with adView. */
    private fun populateNativeAdView(ad: NativeAd, adView: NativeAdView) {
        val headline: TextView = adView.findViewById(R.id.ad_headline)
        headline.text = ad.headline
        adView.setHeadlineView(headline)

        // Body and icon are optional parts of a native ad; their views are hidden when missing.
        val body: TextView = adView.findViewById(R.id.ad_body)
        if (ad.body == null) body.visibility = View.GONE else body.text = ad.body
        adView.setBodyView(body)

        val icon: ImageView = adView.findViewById(R.id.ad_app_icon)
        if (ad.icon == null) icon.visibility = View.GONE else icon.setImageDrawable(ad.icon?.drawable)
        adView.setIconView(icon)

        val media: MediaView = adView.findViewById(R.id.ad_media)
        media.setMediaContent(ad.mediaContent)
        adView.setMediaView(media)

        val callToAction: Button = adView.findViewById(R.id.ad_call_to_action)
        callToAction.text = ad.callToAction
        adView.setCallToActionView(callToAction)

        // Called last, once every part's view is registered.
        adView.setNativeAd(ad)
    }
}

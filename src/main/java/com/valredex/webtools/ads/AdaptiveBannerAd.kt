package com.valredex.webtools.ads

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.FrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class AdaptiveBannerAd(var context: Context) {

    private lateinit var adView: AdView
    private var remoteConfig: FirebaseRemoteConfig? = null
    private var adaptiveBannerId: String? = null

    /**
     * Adds a new AdView to adLayout on every call, then requests a banner sized to the layout's
     * width.
     */
    fun loadBanner(adLayout: FrameLayout) {
        remoteConfig = FirebaseRemoteConfig.getInstance()
        adView = AdView(context)
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT)

        adView.layoutParams = params
        adLayout.addView(adView)

        adaptiveBannerId = remoteConfig?.getString("")

        if(adaptiveBannerId != null) {
            adView.adUnitId = adaptiveBannerId!!
        }

        // Determine the screen width (less decorations) to use for the ad width.
        // If the ad hasn't been laid out, default to the full screen width.
        val windowManager: WindowManager = context.getSystemService (Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        val display = windowManager.defaultDisplay
        display.getMetrics(displayMetrics)
        val density = displayMetrics.density
        var adWidthPixels = adLayout.getWidth().toFloat()
        // The width is still zero before layout has run, so the full screen width is used instead.
        if (adWidthPixels == 0f) {
            adWidthPixels = displayMetrics.widthPixels.toFloat()
        }

        // The adaptive size expects dp, not pixels. For example, 1080 px at density 2.75 gives 392
        // dp.
        val adWidth = (adWidthPixels / density).toInt()


        // Get the adaptive ad size and set it on the ad view.
        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
        // The ad size has to be set before loadAd is called.
        adView.setAdSize(adSize)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)

    }


}

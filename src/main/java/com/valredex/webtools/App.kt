/*
 * At process start, creates the subscription helper, initializes the Mobile Ads SDK, then creates
 * the app-open ad helper, in that order.
 */
package com.valredex.webtools

import android.app.Application
import com.google.android.gms.ads.MobileAds
import com.valredex.webtools.ads.AppOpenAd
import com.valredex.webtools.ads.MultipleSubscription

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        MultipleSubscription(this)
        MobileAds.initialize(this)
        AppOpenAd(this)
    }

}

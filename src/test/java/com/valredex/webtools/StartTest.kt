/*
 * Checks the splash rules and the purchase gate: when and where the splash navigates online and
 * offline, the counter resets, the once-a-day premium flag, billing left unpaid, and the paid path
 * with no ad. started reads the class of the next started activity or null.
 */
package com.valredex.webtools

import android.app.Activity
import android.view.View
import com.google.android.ump.UserMessagingPlatform
import com.valredex.webtools.activities.LanguageScreen
import com.valredex.webtools.activities.MainActivity
import com.valredex.webtools.utils.PreferenceClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J1 start and J17 billing: the splash, its rules and the purchase gate. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val prefs = PreferenceClass(AppRun.context)

    private fun gone(a: Activity, id: Int) = a.findViewById<View>(id).visibility == View.GONE

    /**
     * Robolectric removes each intent as it is read, so a second call sees the next start.
     */
    private fun started(a: Activity) = shadowOf(a).nextStartedActivity?.component?.className

    @Test
    fun offlineOpensHomeAfterSplashWithCountersReset() {
        AppRun.online(false)
        prefs.setClickCount(3)
        prefs.setCountAdClick(5)
        val splash = AppRun.launch()
        // Even offline, consent allows ad requests once the splash is created.
        assertTrue(UserMessagingPlatform.getConsentInformation(AppRun.context).canRequestAds())
        // Launch resets both counters to zero, whatever they held.
        assertEquals(0, prefs.getClickCount())
        assertEquals(0, prefs.getCountAdClick())
        assertTrue(gone(splash, R.id.ad_layout) && gone(splash, R.id.loading_layout))
        // Offline, home starts after 6 seconds and by 7, and the splash finishes.
        AppRun.idle(6)
        assertNull(started(splash))
        AppRun.idle(1)
        assertEquals(MainActivity::class.java.name, started(splash))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun onlineFirstLaunchOpensLanguageThenHome() {
        AppRun.online(true)
        val first = AppRun.launch()
        // Online, the first launch starts LanguageScreen after 7 seconds and by 8, with the
        // "startToLang" extra. It clears the first-launch flag, so the second launch goes home.
        AppRun.idle(7)
        assertNull(started(first))
        AppRun.idle(1)
        val intent = shadowOf(first).nextStartedActivity
        assertEquals(LanguageScreen::class.java.name, intent.component!!.className)
        assertEquals("startToLang", intent.getStringExtra("splashToLanguage"))
        assertFalse(prefs.getCheckSplashToLanguage())
        val second = AppRun.launch()
        AppRun.idle(8)
        assertEquals(MainActivity::class.java.name, started(second))
    }

    @Test
    fun premiumOfferRaisedOncePerDay() {
        AppRun.launch()
        assertTrue(prefs.getCheckPremiumScreen())
        // Cleared on the same day, the flag stays false on relaunch. Moving the stored last-shown
        // day into the past raises it again.
        prefs.setCheckPremiumScreen(false)
        AppRun.launch()
        assertFalse(prefs.getCheckPremiumScreen())
        AppRun.context.getSharedPreferences("MyPrefsWebTool", 0).edit()
            .putString("lastShownDatePremiumOpen", "2000-01-01").commit()
        AppRun.launch()
        assertTrue(prefs.getCheckPremiumScreen())
    }

    @Test
    fun billingUnavailableLeavesAppUnpaid() {
        // No screen is launched. After five idle seconds the stored billing flag is still false
        // and the monthly price is empty.
        AppRun.idle(5)
        assertFalse(prefs.getCheckBillingStatus())
        assertEquals("", prefs.getCheckMonthlyPrice())
    }

    @Test
    fun purchasedSplashGoesHomeWithNoAd() {
        AppRun.online(true)
        prefs.setCheckBillingStatus(true)
        // Paid and online, both the ad and loading layouts are hidden while loadingText stays
        // visible, and home starts within 7 seconds.
        val splash = AppRun.launch()
        AppRun.idle(7)
        assertTrue(gone(splash, R.id.ad_layout) && gone(splash, R.id.loading_layout))
        assertFalse(gone(splash, R.id.loadingText))
        assertEquals(MainActivity::class.java.name, started(splash))
    }
}

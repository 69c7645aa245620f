/*
 * Checks when screens ask for ads. Each test starts online with the StatusStore setup done, walks
 * the app through AppRun, and inspects the ad frames it reaches. tileScreens taps home tiles 1 to
 * 3 in turn, opens the activity each tap started and returns that screen's banner frame.
 * assertNoFill then expects exactly one child in a hidden frame, while the paid test expects
 * hidden frames with no children.
 */
package com.valredex.webtools

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.valredex.webtools.activities.LanguageScreen
import com.valredex.webtools.activities.MainActivity
import com.valredex.webtools.utils.PreferenceClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J16: online and unpaid every screen asks for its ad and carries on after "no fill"; paid, none asks. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * Runs before each test, so the paid test is online too, and only the billing flag can be what
     * keeps its ads away.
     */
    @Before
    fun whatsAppWithStatusAccess() {
        AppRun.online(true)
        StatusStore.whatsapp()
        StatusStore.grant()
    }

    /** The direct-message, status and language screens, opened from home tiles 1-3, with their banner frames. */
    private fun tileScreens(home: MainActivity) = listOf(R.id.bannerCollId, R.id.bannerCollId, R.id.langBannerId)
        .mapIndexed { i, frame ->
            AppRun.tap(home.findViewById(R.id.main_item_rv), i + 1)
            // Every tap is made on home, so home is the starter each time; if a tap starts
            // nothing, next returns null and the !! fails the test here.
            AppRun.next<Activity>(home)!!.findViewById<ViewGroup>(frame)
        }

    private fun assertGone(vararg views: View) = views.forEach { assertEquals(View.GONE, it.visibility) }

    /** A banner was requested (its AdView added) and its no-fill hid the frame. */
    private fun assertNoFill(frame: ViewGroup) {
        // Idling for zero seconds runs the tasks already queued on the main looper, letting the
        // no-fill callback hide the frame before it is checked.
        AppRun.idle()
        assertEquals(1, frame.childCount)
        assertGone(frame)
    }

    @Test
    fun onlineUnpaidRequestsEveryAdAndCarriesOnAfterNoFill() {
        val splash = AppRun.launch()
        AppRun.idle()
        assertGone(splash.findViewById(R.id.nativeAd), splash.findViewById(R.id.loadingText))
        // Eight seconds carry the splash past its timer; on this online first launch it starts
        // LanguageScreen.
        AppRun.idle(8)
        val lang = AppRun.next<LanguageScreen>(splash)!!
        assertNoFill(lang.findViewById(R.id.langBannerId))
        lang.findViewById<View>(R.id.back_btn).performClick()
        val home = AppRun.next<MainActivity>(lang)!!
        AppRun.idle()
        assertGone(home.findViewById(R.id.nativeAd), home.findViewById(R.id.loadingText))
        // Each tile screen must have added its own single AdView and hidden its frame after the
        // no-fill.
        tileScreens(home).forEach { assertNoFill(it) }
    }

    @Test
    fun purchasedRequestsNoAd() {
        // Set before home is created, so every screen built afterwards already sees the app as
        // paid.
        PreferenceClass(AppRun.context).setCheckBillingStatus(true)
        val home = AppRun.home()
        val frames = tileScreens(home)
        frames.forEach { assertGone(it) }
        AppRun.idle()
        assertGone(home.findViewById(R.id.ad_layout))
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.loadingText).visibility)
        // No child at all means no AdView was ever added, not merely hidden.
        frames.forEach { assertEquals(0, it.childCount) }
    }
}

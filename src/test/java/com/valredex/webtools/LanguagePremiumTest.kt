/*
 * Covers the language and premium screens along two routes: from the splash on an online first
 * launch, and from home tile 3. marks lists the adapter positions whose selected mark is visible.
 * tiles idles so that home's grid is bound before its names are read. The splash route applies
 * Spanish, is offered premium once and ends on a Spanish home. The third test covers prices, plan
 * switching and the offline subscribe refusal.
 */
package com.valredex.webtools

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.valredex.webtools.activities.LanguageScreen
import com.valredex.webtools.activities.MainActivity
import com.valredex.webtools.activities.PremiumScreen
import com.valredex.webtools.utils.PreferenceClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LanguagePremiumTest {
    /**
     * A new PreferenceClass on each read, over the same stored preferences the app writes.
     */
    private val prefs get() = PreferenceClass(AppRun.context)

    private fun marks(rv: RecyclerView) = (0 until rv.adapter!!.itemCount).filter {
        rv.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.is_selected).visibility == View.VISIBLE
    }

    private fun tiles(home: MainActivity): List<String> {
        AppRun.idle()
        return HomeTest.tiles(home.findViewById(R.id.main_item_rv))
    }

    @Test
    @Config(qualifiers = "h1000dp")
    fun splashPathAppliesSpanishOffersPremiumOnceThenHomeInSpanish() {
        AppRun.online(true)
        val launcher = AppRun.launch()
        AppRun.idle(9)
        val lang = AppRun.next<LanguageScreen>(launcher)!!
        AppRun.idle()
        val rv = lang.findViewById<RecyclerView>(R.id.app_languages)
        // Nine languages, with row 0 marked at first. Tapping row 1 moves the single mark there.
        assertEquals(9, rv.adapter!!.itemCount)
        assertEquals(listOf(0), marks(rv))
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        AppRun.idle()
        assertEquals(listOf(1), marks(rv))

        // On the splash route, back starts MainActivity without applying anything, and the premium
        // offer flag stays set.
        lang.onBackPressedDispatcher.onBackPressed()
        assertEquals(MainActivity::class.java.name, shadowOf(lang).nextStartedActivity.component!!.className)
        assertTrue(prefs.getCheckPremiumScreen())
        // Apply stores the code "es", clears the offer flag, finishes the screen and starts
        // PremiumScreen with the "premium" extra.
        lang.findViewById<View>(R.id.applyLanguageBtu).performClick()
        assertEquals("es", prefs.getSelectedLanguageCode())
        assertFalse(prefs.getCheckPremiumScreen())
        assertTrue(lang.isFinishing)
        val premium = AppRun.next<PremiumScreen>(lang)!!
        assertEquals("premium", premium.intent.getStringExtra("langToPremium"))

        // Cancelling the offer finishes it and starts home, whose tile names are now Spanish. The
        // first name is the same in both languages.
        premium.findViewById<View>(R.id.cancelBtn).performClick()
        assertTrue(premium.isFinishing)
        val home = AppRun.next<MainActivity>(premium)!!
        assertEquals(listOf("WhatsApp Web", "Mensaje directo", "Guardar estados", "Idiomas de la app"), tiles(home))
    }

    @Test
    fun menuPathBackFinishesAndApplyWithoutOfferOpensHome() {
        val home = AppRun.home()
        AppRun.idle()
        home.findViewById<RecyclerView>(R.id.main_item_rv).findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        val lang = AppRun.next<LanguageScreen>(home)!!
        // From the menu, back only finishes the screen and starts nothing.
        lang.onBackPressedDispatcher.onBackPressed()
        assertTrue(lang.isFinishing)
        assertNull(shadowOf(lang).nextStartedActivity)
        // The splash never ran here, so apply goes straight to MainActivity rather than to the
        // offer.
        lang.findViewById<View>(R.id.applyLanguageBtu).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(lang).nextStartedActivity.component!!.className)
    }

    @Test
    fun premiumShowsPricesSwitchesPlansAndNeedsInternet() {
        // Stored prices are shown exactly as saved.
        prefs.setCheckWeeklyPrice("$1.99")
        prefs.setCheckMonthlyPrice("$4.99")
        AppRun.online(false)
        val home = AppRun.home()
        home.findViewById<View>(R.id.premiumBtn).performClick()
        val p = AppRun.next<PremiumScreen>(home)!!
        fun text(id: Int) = p.findViewById<TextView>(id).text.toString()
        assertEquals(listOf("$1.99", "$4.99"), listOf(text(R.id.weeklyPrice), text(R.id.monthlyPrice)))
        val on = ContextCompat.getColor(p, R.color.app_color)
        val off = ContextCompat.getColor(p, R.color.white)
        fun state() = listOf(R.id.weekly_card, R.id.monthly_card).map {
            p.findViewById<MaterialCardView>(it).cardBackgroundColor.defaultColor
        } + listOf(R.id.weekly_radio_btn, R.id.monthly_radio_btn).map { p.findViewById<RadioButton>(it).isChecked }
        // Monthly is chosen first: its card takes app_color and its radio is checked. A card click
        // moves both the color and the check to that plan.
        assertEquals(listOf(off, on, false, true), state())
        p.findViewById<View>(R.id.weekly_card).performClick()
        assertEquals(listOf(on, off, true, false), state())
        p.findViewById<View>(R.id.monthly_card).performClick()
        assertEquals(listOf(off, on, false, true), state())

        // Offline, subscribe only shows a toast. Cancel from the menu route finishes the screen
        // and starts nothing.
        p.findViewById<View>(R.id.subscribeBtn).performClick()
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast())
        p.findViewById<View>(R.id.cancelBtn).performClick()
        assertTrue(p.isFinishing)
        assertNull(shadowOf(p).nextStartedActivity)
    }
}

/*
 * Checks the home screen reached offline from the launcher. The test waits past the splash, reads
 * the tile grid, follows the direct-message tile and the premium button, then checks the
 * double-back exit. The shared tiles helper reads each tile's name label in adapter order. It
 * needs the rows laid out, so callers idle first.
 */
package com.valredex.webtools

import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valredex.webtools.activities.DirectMessageActivity
import com.valredex.webtools.activities.MainActivity
import com.valredex.webtools.activities.PremiumScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @Test
    fun homeShowsTilesOpensScreensAndExitsOnDoubleBack() {
        // Offline, the splash opens MainActivity without any ad step. Eight seconds are enough for
        // that.
        AppRun.online(false)
        val launcher = AppRun.launch()
        AppRun.idle(8)
        val home = AppRun.next<MainActivity>(launcher)!!
        AppRun.idle()
        val rv = home.findViewById<RecyclerView>(R.id.main_item_rv)
        // Two columns of four tiles in this order. Position 1 is the direct-message tile that
        // other tests tap.
        assertEquals(2, (rv.layoutManager as GridLayoutManager).spanCount)
        assertEquals(listOf("WhatsApp Web", "Direct message", "Status saver", "App languages"), tiles(rv))

        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(DirectMessageActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        home.findViewById<android.view.View>(R.id.premiumBtn).performClick()
        assertEquals(PremiumScreen::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        // The first press only shows the exit toast. A second press 3 seconds later also only
        // toasts and does not finish. A third press 1 second after that closes the screen.
        val back = home.onBackPressedDispatcher
        back.onBackPressed()
        AppRun.idle(3)
        back.onBackPressed()
        assertFalse(home.isFinishing)
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast())
        AppRun.idle(1)
        back.onBackPressed()
        assertTrue(home.isFinishing)
    }

    companion object {
        /**
         * findViewHolderForAdapterPosition returns null for unbound rows, and the !! then fails.
         */
        fun tiles(rv: RecyclerView) = (0 until rv.adapter!!.itemCount).map {
            rv.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.item_name).text.toString()
        }
    }
}

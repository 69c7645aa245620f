/*
 * Checks the home grid's first tile and the settings screen opened from home's menu. Online, the
 * tile opens WebviewActivity on the whatsapp_web_url string with JavaScript and DOM storage on and
 * a user agent free of Android and Mobile, and it counts one click in preferences. Offline, the
 * tile shows a toast and starts nothing. The settings rows open the language screen, a share
 * chooser and a rating link that falls back to the web store page when no app handles market
 * links.
 */
package com.valredex.webtools

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.webkit.WebView
import com.valredex.webtools.activities.LanguageScreen
import com.valredex.webtools.activities.SettingsActivity
import com.valredex.webtools.activities.WebviewActivity
import com.valredex.webtools.utils.PreferenceClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J3 WhatsApp Web from home tile 0, and J15 the settings screen from home's menu. */
@RunWith(RobolectricTestRunner::class)
class WebSettingsTest {
    @Test
    fun webTileOpensWhatsAppWebOnline() {
        AppRun.online(true)
        val home = AppRun.home()
        AppRun.tap(home.findViewById(R.id.main_item_rv), 0)
        val web = AppRun.next<WebviewActivity>(home)!!
        val view = web.findViewById<WebView>(R.id.webView)
        assertEquals(web.getString(R.string.whatsapp_web_url), shadowOf(view).lastLoadedUrl)
        assertTrue(view.settings.javaScriptEnabled && view.settings.domStorageEnabled)
        val agent = view.settings.userAgentString
        // The agent must start with Mozilla/5.0 and contain neither Android nor Mobile.
        assertTrue(agent.startsWith("Mozilla/5.0") && !agent.contains("Android") && !agent.contains("Mobile"))
        assertEquals(1, PreferenceClass(home).getClickCount())
    }

    @Test
    fun webTileOfflineToastsAndOpensNothing() {
        AppRun.online(false)
        val home = AppRun.home()
        AppRun.tap(home.findViewById(R.id.main_item_rv), 0)
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast())
        // nextStartedActivity is null only if nothing at all was started.
        assertNull(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun settingsRows() {
        val home = AppRun.home()
        home.findViewById<View>(R.id.setting_menu).performClick()
        val settings = AppRun.next<SettingsActivity>(home)!!
        // Each row is clicked and returns the intent it started; a row that starts nothing yields
        // null.
        val click = { id: Int -> settings.findViewById<View>(id).performClick(); shadowOf(settings).nextStartedActivity }
        val store = "https://play.google.com/store/apps/details?id=${settings.packageName}"

        assertEquals(LanguageScreen::class.java.name, click(R.id.language_layout).component!!.className)
        val chooser = click(R.id.share_layout)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(store, send.getStringExtra(Intent.EXTRA_TEXT))
        // By default Robolectric resolves any intent, so the market link is started as it is.
        assertEquals("market://details?id=${settings.packageName}", click(R.id.rating_layout).dataString)

        // From here on, starting an intent with no resolving activity throws, and only the https
        // store URL is given a handler.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        shadowOf(settings.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse(store)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } }
        )
        // With the market link unresolvable, the rating row falls back to the web store URL.
        assertEquals(store, click(R.id.rating_layout).dataString)

        assertFalse(settings.isFinishing)
        settings.findViewById<View>(R.id.back_btn).performClick()
        assertTrue(settings.isFinishing)
    }
}

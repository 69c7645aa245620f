/*
 * Drives the direct-message screen, opened from home tile 1 with the country picker set to code
 * 34. send fills the phone and message fields and taps send, and fields reads both fields back.
 * saved lists the phone column of the Chat table in the app's "webtools" database. The tests cover
 * a send that reaches WhatsApp, refused and failed sends, and the history list with its copy,
 * delete and empty view.
 */
package com.valredex.webtools

import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.hbb20.CountryCodePicker
import com.valredex.webtools.activities.DirectMessageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DirectMessageTest {
    private fun open(): DirectMessageActivity {
        val home = AppRun.home()
        AppRun.idle()
        home.findViewById<RecyclerView>(R.id.main_item_rv).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        return AppRun.next<DirectMessageActivity>(home)!!.also {
            // With code 34 set here, every stored or sent number expected below begins with +34.
            it.findViewById<CountryCodePicker>(R.id.ccp).setCountryForPhoneCode(34)
        }
    }

    private fun DirectMessageActivity.send(phone: String, text: String) {
        findViewById<EditText>(R.id.phoneNumberEt).setText(phone)
        findViewById<EditText>(R.id.enterText).setText(text)
        findViewById<View>(R.id.sendBtn).performClick()
    }

    private fun DirectMessageActivity.fields() =
        listOf(R.id.phoneNumberEt, R.id.enterText).map { findViewById<EditText>(it).text.toString() }

    /**
     * use closes the cursor, and List calls moveToNext once per row before reading it, so rows
     * come back in query order.
     */
    private fun saved() = AppRun.context.openOrCreateDatabase("webtools", 0, null)
        .rawQuery("SELECT phone FROM Chat", null).use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }

    @Test
    fun validSendSavesOnceAndOpensWhatsAppSendLink() {
        // Registers an activity under the WhatsApp package that handles https views of
        // api.whatsapp.com, so the send link resolves to an installed app.
        val cn = ComponentName("com.whatsapp", "com.whatsapp.Main")
        val pm = shadowOf(AppRun.context.packageManager)
        pm.addActivityIfNotPresent(cn)
        pm.addIntentFilterForActivity(cn, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https"); addDataAuthority("api.whatsapp.com", null)
        })
        val dm = open()
        dm.send("600111222", "hi & bye")
        val sent = shadowOf(dm).nextStartedActivity
        // The text is form-encoded: each space becomes + and & becomes %26. The phone is +
        // followed by 34, then the number typed.
        assertEquals("https://api.whatsapp.com/send?phone=+34600111222&text=hi+%26+bye", sent.dataString)
        assertEquals("com.whatsapp", sent.`package`)
        // A successful send clears both fields and stores the full number, prefix included,
        // exactly once.
        assertEquals(listOf("", ""), dm.fields())
        assertEquals(listOf("+34600111222"), saved())
    }

    @Test
    fun emptyFieldsAndMissingWhatsAppAreRefusedOrKept() {
        val dm = open()
        dm.send("", "hello")
        assertEquals("Enter phone number", ShadowToast.getTextOfLatestToast())
        // A message of a single space is refused like an empty one.
        dm.send("600111222", " ")
        assertEquals("Enter message", ShadowToast.getTextOfLatestToast())
        // Refused sends store nothing.
        assertEquals(emptyList<String>(), saved())
        // No WhatsApp is registered in this test, so both sends fail. Yet one row is stored, both
        // fields keep their text, and no activity is started.
        dm.send("600111222", "hello")
        dm.send("600111222", "hello")
        assertEquals("Please install whatsapp", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("600111222", "hello"), dm.fields())
        assertNull(shadowOf(dm).nextStartedActivity)
        assertEquals(listOf("+34600111222"), saved())
    }

    @Test
    fun historyListsNewestFirstCopiesDeletesAndShowsEmptyView() {
        val dm = open()
        val list = dm.findViewById<RecyclerView>(R.id.historyList)
        val empty = dm.findViewById<View>(R.id.animationView)
        // The idle after the history tap lets the list load and bind before it is read.
        fun showHistory() { dm.findViewById<View>(R.id.historyBtn).performClick(); AppRun.idle() }
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
        showHistory()
        // With no saved numbers the list is hidden and the empty animation is shown.
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(list.visibility, empty.visibility))

        dm.findViewById<View>(R.id.chatBtn).performClick()
        dm.send("111", "a")
        dm.send("222", "b")
        showHistory()
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(list.visibility, empty.visibility))
        // The number sent last is the first row.
        assertEquals(listOf("+34222", "+34111"),
            (0..1).map { row(it).findViewById<android.widget.TextView>(R.id.phoneTv).text.toString() })

        // Copy puts the number, with its +34, on the clipboard.
        row(0).findViewById<View>(R.id.copyIV).performClick()
        val clip = dm.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals("+34222", clip.getItemAt(0).text)

        // Delete removes the row from the database and from the adapter. Deleting the last row
        // brings the empty view back.
        row(0).findViewById<View>(R.id.deleteIV).performClick()
        AppRun.idle()
        assertEquals(listOf("+34111"), saved())
        assertEquals(1, list.adapter!!.itemCount)
        row(0).findViewById<View>(R.id.deleteIV).performClick()
        AppRun.idle()
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(list.visibility, empty.visibility))
    }
}

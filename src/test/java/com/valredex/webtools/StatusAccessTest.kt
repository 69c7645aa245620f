/*
 * Drives the status flow under Robolectric: the home grid's third tile, the install prompt, the
 * folder-permission screen with its document-tree picker, the status screen's tabs and back
 * handling, and the single-image viewer. Before each test, StatusStore.install serves a fresh
 * temporary folder as the primary volume, holding one status, a.jpg, so files and persisted URI
 * grants never carry over between tests. The first test depends on its order of steps, because the
 * tile's outcome changes once the package is installed and again once the grant is persisted.
 */
package com.valredex.webtools

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.provider.DocumentsContract
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.valredex.webtools.activities.MainActivity
import com.valredex.webtools.activities.PermissionActivity
import com.valredex.webtools.activities.StatusActivity
import com.valredex.webtools.activities.StatusViewActivity
import com.valredex.webtools.utils.PreferenceClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J6 status access, J12 the status screen's tabs and back, J18 the single image view. */
@RunWith(RobolectricTestRunner::class)
class StatusAccessTest {
    @get:Rule val tmp = TemporaryFolder()
    private val context get() = AppRun.context

    /**
     * Runs before every test, so each test starts with its own storage folder, StatusStore's gate
     * cleared and its open-stream count at zero.
     */
    @Before fun setUp() = StatusStore.install(tmp.root, "a.jpg")

    private fun statusTile(main: MainActivity) {
        val grid = main.findViewById<RecyclerView>(R.id.main_item_rv)
        // The status tile is adapter position 2. If that row is not laid out,
        // findViewHolderForAdapterPosition returns null and the !! fails the test instead of
        // clicking nothing.
        grid.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
    }

    @Test fun accessAsksForTheStatusesFolderAndKeepsIt() {
        AppRun.online(false)
        val main = AppRun.open<MainActivity>(Intent(context, MainActivity::class.java))
        statusTile(main)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // With no com.whatsapp package installed, the dialog's positive button opens that
        // package's store page once posted work has run.
        AppRun.idle()
        assertEquals("market://details?id=com.whatsapp", shadowOf(main).nextStartedActivity.dataString)

        StatusStore.whatsapp()
        statusTile(main)
        // Once the package exists, the same tile opens PermissionActivity instead of the dialog.
        val ask = AppRun.next<PermissionActivity>(main)!!
        ask.findViewById<View>(R.id.button).performClick()
        val pick = shadowOf(ask).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.action)
        // The picker is started for a result, and its initial URI ends in the encoded document id
        // of the statuses folder, where each slash becomes %2F.
        assertTrue(pick.getParcelableExtra<android.net.Uri>(DocumentsContract.EXTRA_INITIAL_URI).toString().endsWith("Media%2F.Statuses"))

        // A tree on Download is refused: a toast is shown, no grant is persisted, and the screen
        // stays open for another pick.
        shadowOf(ask).receiveResult(pick, Activity.RESULT_OK, Intent().setData(StatusStore.tree("primary:Download")))
        assertEquals("Wrong folder permission", ShadowToast.getTextOfLatestToast())
        assertTrue(context.contentResolver.persistedUriPermissions.isEmpty())
        assertFalse(ask.isFinishing)

        shadowOf(ask).receiveResult(pick, Activity.RESULT_OK, Intent().setData(StatusStore.tree()))
        // single() fails unless exactly one grant was persisted, and that grant must be the
        // statuses tree.
        assertEquals(StatusStore.tree(), context.contentResolver.persistedUriPermissions.single().uri)
        assertNotNull(AppRun.next<StatusActivity>(ask))
        assertTrue(ask.isFinishing)

        statusTile(main)
        assertEquals(StatusActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // When the permission screen is opened directly while the grant is held, its button skips
        // the picker.
        val held = AppRun.open<PermissionActivity>(Intent(context, PermissionActivity::class.java))
        held.findViewById<View>(R.id.button).performClick()
        assertNotNull(AppRun.next<StatusActivity>(held))
        assertTrue(held.isFinishing)
    }

    @Test fun tabsNavigateAndHighlight() {
        AppRun.online(false)
        StatusStore.grant()
        val status = AppRun.open<StatusActivity>(Intent(context, StatusActivity::class.java))
        val nav = Navigation.findNavController(status, R.id.nav_host_fragment)
        // mapOf keeps insertion order, so the tabs are clicked as video, saved, then image, and
        // each tab is both entered and later left.
        val tabs = mapOf(R.id.videoBtn to R.id.videoFragment, R.id.savedBtn to R.id.savedFilesFragment, R.id.imageBtn to R.id.imageFragment)
        for ((tab, destination) in tabs) {
            status.findViewById<View>(tab).performClick()
            AppRun.idle()
            assertEquals(destination, nav.currentDestination!!.id)
            for (other in tabs.keys) {
                // Each tab button must have a ColorDrawable background or the cast fails; only the
                // clicked button carries app_color.
                val colour = (status.findViewById<View>(other).background as ColorDrawable).color
                assertEquals(context.getColor(if (other == tab) R.color.app_color else R.color.white), colour)
            }
        }
        status.findViewById<View>(R.id.back_btn).performClick()
        assertTrue(status.isFinishing)
        // Offline, back finishes at once and the persisted ad-click count stays 0.
        assertEquals(0, PreferenceClass(context).getCountAdClick())
    }

    @Test fun backOnlineFollowsTheAdCadence() {
        AppRun.online(true)
        val prefs = PreferenceClass(context)
        val first = AppRun.open<StatusActivity>(Intent(context, StatusActivity::class.java))
        // Online, the first back shows the loading view, counts one ad click, and finishes only
        // after the looper is advanced.
        first.onBackPressedDispatcher.onBackPressed()
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.loadingView).visibility)
        assertEquals(1, prefs.getCountAdClick())
        assertFalse(first.isFinishing)
        AppRun.idle(1)
        assertTrue(first.isFinishing)

        // The count is kept in preferences, so a new activity continues from 1; this second back
        // finishes at once and raises the count to 2.
        val second = AppRun.open<StatusActivity>(Intent(context, StatusActivity::class.java))
        second.onBackPressedDispatcher.onBackPressed()
        assertTrue(second.isFinishing)
        assertEquals(2, prefs.getCountAdClick())
    }

    @Test fun statusViewShowsTheNamedImage() {
        val file = StatusStore.doc(StatusStore.STATUSES + "/a.jpg")
        val view = AppRun.open<StatusViewActivity>(Intent(context, StatusViewActivity::class.java).putExtra("uri", file.path))
        // The image appears some time after the activity opens, so the test polls for up to 10 s.
        StatusStore.until { view.findViewById<ImageView>(R.id.img).drawable != null }
        view.findViewById<View>(R.id.backBut).performClick()
        assertTrue(view.isFinishing)
    }
}

/*
 * Exercises the status screen's three tabs against StatusStore's providers: it lists and refreshes
 * images and videos, saves statuses to Downloads/webtools, shares them, and covers the full-screen
 * image, the saved tab and both video players. Each test goes through open, which installs a
 * temporary volume holding the given names, persists the tree grant and starts StatusActivity
 * offline. Grids fill after the provider is queried, and the overlapping-refresh test holds that
 * query while the test thread goes on, so helpers poll with StatusStore.until instead of asserting
 * at once. Views are found inside the navigation host's current fragment, because the image and
 * saved tabs share grid ids.
 */
package com.valredex.webtools

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valredex.webtools.StatusStore.Companion.STATUSES
import com.google.android.exoplayer2.ui.PlayerView
import com.valredex.webtools.activities.AllSavedVideoPlayerActivity
import com.valredex.webtools.activities.StatusActivity
import com.valredex.webtools.activities.VideoPlayerActivity
import com.valredex.webtools.adapter.ItemViewHolder
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

/** J7 images tab, J8 videos tab, J9 saving and sharing a status, J10 the full-screen image, J11 the saved tab. */
@RunWith(RobolectricTestRunner::class)
class StatusTabsTest {
    @get:Rule val tmp = TemporaryFolder()

    /**
     * Installing before grant is required: install points StatusStore.root at this test's folder
     * and resets the gate, so each call, even inside a loop, starts clean.
     */
    private fun open(vararg statuses: String): StatusActivity {
        AppRun.online(false)
        StatusStore.install(tmp.root, *statuses)
        StatusStore.grant()
        return AppRun.open(Intent(AppRun.context, StatusActivity::class.java))
    }

    /**
     * primaryNavigationFragment is the shown destination, and requireView throws if its view is
     * not created yet.
     */
    private fun <T : View> StatusActivity.tab(id: Int): T = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment!!.requireView().findViewById(id)

    /**
     * The idle lets the navigation started by the click finish before the tab is searched.
     */
    private fun StatusActivity.show(tab: Int) = findViewById<View>(tab).performClick().also { AppRun.idle() }

    /** The grid of the shown tab once it is loaded and laid out with [rows] rows. */
    private fun StatusActivity.grid(id: Int, rows: Int): RecyclerView {
        // Waits for both the item count and the last row being bound, because row casts a bound
        // view holder and a count alone does not guarantee layout.
        StatusStore.until { tab<RecyclerView>(id).adapter?.itemCount == rows && tab<RecyclerView>(id).findViewHolderForAdapterPosition(rows - 1) != null }
        return tab(id)
    }

    /** Pulls to refresh on the shown tab. */
    private fun StatusActivity.refresh() = (SwipeRefreshLayout::class.java.getDeclaredField("mListener")
        .apply { isAccessible = true }.get(tab(R.id.swipeRefreshLayout)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

    /**
     * Rows that are not laid out give null, and the cast then fails the test.
     */
    private fun RecyclerView.row(i: Int) = findViewHolderForAdapterPosition(i) as ItemViewHolder

    /** The stream that [from] handed to the share chooser it opened last. */
    private fun sharedStream(from: android.app.Activity): Uri =
        shadowOf(from).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra(Intent.EXTRA_STREAM)!!

    /**
     * This matches the URI under which StatusStore registers each listed child's stream, so shares
     * can be compared by equality.
     */
    private fun document(name: String): Uri = DocumentsContract.buildDocumentUriUsingTree(StatusStore.tree(), "$STATUSES/$name")

    /**
     * Of the four names, a.jpg and b.png are images, c.mp4 is a video, and .nomedia is in neither
     * grid, which gives 2 image rows and 1 video row.
     */
    @Test fun imagesAndVideosOfTheGrantedFolder() {
        val status = open("a.jpg", "b.png", "c.mp4", ".nomedia")
        val images = status.grid(R.id.recyclerViewImage, 2)
        assertEquals(2, (images.layoutManager as GridLayoutManager).spanCount)
        // Image rows have no play-icon drawable; video rows do.
        assertNull(images.row(0).playBtn.drawable)

        // Writing d.jpg and refreshing must grow the image grid from 2 rows to 3.
        File(StatusStore.doc(STATUSES), "d.jpg").writeBytes(StatusStore.png)
        status.refresh()
        status.grid(R.id.recyclerViewImage, 3)

        status.show(R.id.videoBtn)
        val videos = status.grid(R.id.recyclerViewVideo, 1)
        assertEquals(2, (videos.layoutManager as GridLayoutManager).spanCount)
        assertNotNull(videos.row(0).playBtn.drawable)
    }

    @Test fun emptyFolderShowsTheEmptyView() {
        val status = open()
        StatusStore.until { status.tab<View>(R.id.animationView).visibility == View.VISIBLE }
        status.show(R.id.videoBtn)
        StatusStore.until { status.tab<View>(R.id.animationView).visibility == View.VISIBLE }
        // The video grid may have no adapter at all when empty, so a null adapter counts as 0.
        assertEquals(0, status.tab<RecyclerView>(R.id.recyclerViewVideo).adapter?.itemCount ?: 0)
    }

    @Test fun refreshOnAnEmptiedFolderLeavesNoRows() {
        for ((tab, grid) in listOf(R.id.imageBtn to R.id.recyclerViewImage, R.id.videoBtn to R.id.recyclerViewVideo)) {
            val status = open("a.jpg", "c.mp4")
            status.show(tab)
            status.grid(grid, 1)
            StatusStore.doc(STATUSES).listFiles()!!.forEach { it.delete() }
            status.refresh()
            // childCount 0 checks that the old rows were removed, not just hidden behind the empty
            // view.
            StatusStore.until { status.tab<View>(R.id.animationView).visibility == View.VISIBLE && status.tab<RecyclerView>(grid).childCount == 0 }
        }
    }

    @Test fun overlappingRefreshesKeepTheShownRowsAndListEachStatusOnce() {
        for ((tab, id) in listOf(R.id.imageBtn to R.id.recyclerViewImage, R.id.videoBtn to R.id.recyclerViewVideo)) {
            val status = open("a.jpg", "c.mp4")
            // Waiting on the image grid first means the initial listing is done before the gate is
            // set, so only the two refreshes block.
            status.grid(R.id.recyclerViewImage, 1)
            status.show(tab)
            val grid = status.grid(id, 1)
            // While the gate is set, each folder listing releases a listing permit and then waits
            // on the gate.
            val gate = Semaphore(0).also { StatusStore.gate = it }
            status.refresh()
            status.refresh()
            // Two permits within 10 s prove both refreshes reached the provider; while blocked,
            // the one shown row must remain.
            assertTrue(StatusStore.listing.tryAcquire(2, 10, TimeUnit.SECONDS))
            assertEquals(1, grid.adapter!!.itemCount)
            // Releases one blocked listing at a time and waits until that result replaces the
            // adapter object.
            repeat(2) {
                val shown = grid.adapter
                gate.release()
                StatusStore.until { grid.adapter !== shown }
            }
            // After both refreshes finish, the count is still 1, so a second result replaces
            // rather than appends.
            assertEquals(1, grid.adapter!!.itemCount)
        }
    }

    @Test fun saveOnceThenAlreadyDownloadedAndShare() {
        val status = open("a.jpg")
        val row = status.grid(R.id.recyclerViewImage, 1).row(0)
        row.save.performClick()
        AppRun.idle(1)
        assertEquals("Status saved successfully!", ShadowToast.getTextOfLatestToast())
        assertArrayEquals(StatusStore.png, StatusStore.saved("a.jpg").readBytes())
        // Zero open streams means the copy closed its output to the media provider.
        assertEquals(0, StatusStore.unclosed)
        // The file already in Downloads/webtools makes a second save report instead of copying.
        row.save.performClick()
        AppRun.idle(1)
        assertEquals("Already downloaded", ShadowToast.getTextOfLatestToast())

        row.share.performClick()
        val chooser = shadowOf(status).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The share carries the status's document URI itself, not the saved copy.
        assertEquals(document("a.jpg"), chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }

    @Test fun imageFullScreenClosesWithItsBackButton() {
        val status = open("a.jpg")
        status.grid(R.id.recyclerViewImage, 1).row(0).imageView.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val img = dialog.findViewById<ImageView>(R.id.img)
        // height > 0 also waits for the dialog's layout, not just the decode.
        StatusStore.until { img.drawable != null && img.height > 0 }
        dialog.findViewById<View>(R.id.backBut).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test fun savedTabNewestFirstViewsAndDeletesAfterConfirming() {
        val (older, newer, image) = listOf("v.mp4", "w.mp4", "a.jpg").map { StatusStore.saved(it) }
        // The modification times are 1,000,000, 2,000,000 and 3,000,000 ms, so newest first orders
        // a.jpg, w.mp4, v.mp4 as rows 0 to 2.
        for ((file, time) in listOf(older to 1_000_000L, newer to 2_000_000L, image to 3_000_000L)) {
            file.parentFile!!.mkdirs()
            file.writeBytes(StatusStore.png)
            file.setLastModified(time)
        }
        val status = open()
        status.show(R.id.savedBtn)
        val saved = status.grid(R.id.recyclerViewImage, 3)
        assertNull(saved.row(0).playBtn.drawable)
        assertNotNull(saved.row(1).playBtn.drawable)

        saved.row(0).imageView.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.backBut).performClick()
        assertFalse(dialog.isShowing)
        saved.row(0).share.performClick()
        // Saved files are shared as this app's FileProvider content URIs under the external root,
        // not as file paths.
        assertEquals("content://com.valredex.webtools.provider/external/Download/webtools/a.jpg", sharedStream(status).toString())

        saved.row(2).imageView.performClick()
        val player = AppRun.next<AllSavedVideoPlayerActivity>(status)!!
        val exo = player.findViewById<PlayerView>(R.id.playerView).player!!
        // Row 2 is the oldest video, v.mp4, and the player plays it by its file path.
        assertEquals(older.path, exo.currentMediaItem!!.localConfiguration!!.uri.path)
        player.findViewById<View>(R.id.shareIcon).performClick()
        assertEquals("content://com.valredex.webtools.provider/external/Download/webtools/v.mp4", sharedStream(player).toString())
        player.findViewById<View>(R.id.deleteIcon).performClick()
        AppRun.idle()
        // Delete only asks first: the file remains until the dialog's positive button is clicked.
        assertTrue(older.exists())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.idle()
        assertFalse(older.exists())
        assertTrue(newer.exists())
        assertTrue(player.isFinishing)

        // On the saved tab, row 0's save button deletes after confirming; with v.mp4 and a.jpg
        // gone, only w.mp4 remains, hence one row.
        saved.row(0).save.performClick()
        assertTrue(image.exists())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.idle()
        assertFalse(image.exists())
        status.grid(R.id.recyclerViewImage, 1)
    }

    @Test fun videoPlayerPlaysSeeksMovesAndActsOnTheShownVideo() {
        val status = open("a.mp4", "b.mp4")
        status.show(R.id.videoBtn)
        status.grid(R.id.recyclerViewVideo, 2).row(0).save.performClick()
        AppRun.idle(1)
        assertArrayEquals(StatusStore.png, StatusStore.saved("a.mp4").readBytes())
        assertEquals(0, StatusStore.unclosed)
        status.grid(R.id.recyclerViewVideo, 2).row(0).imageView.performClick()
        val player = AppRun.next<VideoPlayerActivity>(status)!!
        val exo = player.findViewById<PlayerView>(R.id.playerView).player!!
        // The player queues every video of the folder in listing order and starts at the tapped
        // row.
        assertEquals(listOf(document("a.mp4"), document("b.mp4")), List(exo.mediaItemCount) { exo.getMediaItemAt(it).localConfiguration!!.uri })
        assertEquals(0, exo.currentMediaItemIndex)
        fun tap(id: Int) = player.findViewById<View>(id).performClick().also { AppRun.idle(1) }

        exo.pause()
        tap(R.id.playOrPause)
        assertTrue(exo.playWhenReady)
        tap(R.id.forwardBtn)
        tap(R.id.forwardBtn)
        tap(R.id.rewindBtn)
        // The net of two forward steps and one rewind, starting at 0, is 10,000 ms.
        assertEquals(10_000L, exo.currentPosition)

        tap(R.id.nextBtn)
        assertEquals(1, exo.currentMediaItemIndex)
        tap(R.id.nextBtn)
        // At the last item, next stays put and shows a toast.
        assertEquals("No next Video found", ShadowToast.getTextOfLatestToast())
        tap(R.id.shareIcon)
        val chooser = shadowOf(player).nextStartedActivity
        // Share and download act on the currently shown item, b.mp4, not the tapped one.
        assertEquals(document("b.mp4"), chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        tap(R.id.downloadIcon)
        AppRun.idle(2)
        // The download completes after further looper and worker time, so its bytes are polled
        // rather than read at once.
        StatusStore.until { StatusStore.saved("b.mp4").readBytes().contentEquals(StatusStore.png) }
    }
}

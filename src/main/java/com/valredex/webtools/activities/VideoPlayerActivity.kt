/*
 * Plays every entry of VideoFragment.videoList as one ExoPlayer playlist, starting at the index
 * passed in, and lets the user share or save the item being shown. onCreate reads the intent
 * extras into videoUri, file, pos and isApi30. initPlayer builds the playlist from the list and
 * starts at pos. onPositionDiscontinuity then rewrites pos, isApi30 and videoUri, so share and
 * downloadFile act on the current item. The player is created and released in step with the
 * lifecycle, and the button handlers dereference mPlayer directly, so they rely on it existing
 * while the activity is on screen.
 */
package com.valredex.webtools.activities

import android.app.ProgressDialog
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.LocaleList
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ShareCompat
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.valredex.webtools.R
import com.valredex.webtools.databinding.ActivityVideoPlayerBinding
import com.valredex.webtools.fragments.VideoFragment
import com.valredex.webtools.utils.DoubleClickEvent
import com.valredex.webtools.utils.Utils
import java.io.File
import java.io.IOException
import java.net.URLConnection
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.commons.io.IOUtils

class VideoPlayerActivity : AppCompatActivity(), Player.Listener {

    /**
     * Assigned only in initPlayer and cleared only in releasePlayer; between those calls it is the
     * same instance that both player views hold.
     */
    private var mPlayer: ExoPlayer? = null
    /**
     * Playlist index. It starts from the "POS" extra (default 0) and is updated on each
     * discontinuity, so a player rebuilt after onStop reopens on the last item shown.
     */
    private var pos: Int? = null

    private lateinit var videoUri: String
    /**
     * Selects the save branch in downloadFile. When the intent lacks the extra it defaults to
     * true.
     */
    private var isApi30: Boolean? = null
    /**
     * Built once in onCreate from the path of the starting URI; onPositionDiscontinuity changes
     * videoUri but not this field.
     */
    private var file: File? = null
    lateinit var binding: ActivityVideoPlayerBinding
    lateinit var progressDialog: ProgressDialog


    /**
     * Runs before onCreate, so every resource this activity loads resolves in the language code
     * stored under "codeLang" (default "en") in the preferences file named after the package.
     */
    override fun attachBaseContext(newBase: Context) {
        val preferences = newBase.getSharedPreferences(newBase.packageName, Context.MODE_PRIVATE)
        val lang = preferences.getString("codeLang","en")
        val locale = Locale(lang!!)
        Locale.setDefault(locale)
        super.attachBaseContext(languageChange(newBase, locale))
    }

    /**
     * On API 24+ it returns a new context carrying the locale. Below that it rewrites the existing
     * resources' configuration in place and returns the same context.
     */
    private fun languageChange(context: Context, locale: Locale): Context {
        val resources = context.resources
        val configuration = resources.configuration
        var changedContext = context

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale)
            LocaleList.setDefault(LocaleList(locale))
            configuration.setLocales(LocaleList(locale))
            changedContext = context.createConfigurationContext(configuration)
        } else {
            configuration.locale = locale
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }

        return changedContext
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the light theme is in effect when the layout is inflated.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        super.onCreate(savedInstanceState)
        binding = ActivityVideoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (intent != null) {
            // The "URI" extra is required; a missing extra throws here, before any view handler is
            // registered.
            videoUri = intent.getStringExtra("URI")!!
            val path = videoUri.toUri().path
            file = File(path!!)
            pos = intent.getIntExtra("POS", 0)
            isApi30 = intent.getBooleanExtra("isApi30", true)
        }

        clickEvents()
        initProgressDialog()
    }

    private fun initProgressDialog() {
        progressDialog = ProgressDialog(this)
        progressDialog.setTitle("Downloading")
        progressDialog.setMessage("Please wait...")
        progressDialog.setCanceledOnTouchOutside(false)
    }

    private fun clickEvents() {

        binding.backIcon.setOnClickListener {
            finish()
        }

        // The icon shows the action the next tap will take: play while paused, pause while
        // playing.
        binding.playOrPause.setOnClickListener {
            if (mPlayer!!.isPlaying) {
                mPlayer!!.pause()
                binding.playOrPause.setImageResource(R.drawable.play)
            } else {
                mPlayer!!.play()
                binding.playOrPause.setImageResource(R.drawable.pause)
            }
        }
        binding.rewindBtn.setOnClickListener {
            // Steps are in milliseconds, so each tap moves playback by 10 seconds.
            mPlayer!!.seekTo(mPlayer!!.currentPosition - 10000)
        }
        binding.forwardBtn.setOnClickListener {
            mPlayer!!.seekTo(mPlayer!!.currentPosition + 10000)
        }
        binding.prevBtn.setOnClickListener {
            // playerView holds the same player as mPlayer, so the playlist checks see the items
            // added in initPlayer.
            val exoPlayer = binding.playerView.player
            if (exoPlayer!!.hasPreviousMediaItem()) {
                binding.playerView.player!!.seekToPreviousMediaItem()
            } else {
                Toast.makeText(this@VideoPlayerActivity, "No previous Video found", Toast.LENGTH_SHORT).show()
            }
        }
        binding.nextBtn.setOnClickListener {
            val exoPlayer = binding.playerView.player
            if (exoPlayer!!.hasNextMediaItem()) {
                binding.playerView.player!!.seekToNextMediaItem()
            } else {
                Toast.makeText(this@VideoPlayerActivity, "No next Video found", Toast.LENGTH_SHORT).show()
            }
        }

        binding.shareIcon.setOnClickListener {
            DoubleClickEvent().preventTwoClick(it)
            pauseVideo()
            share()
        }

        binding.downloadIcon.setOnClickListener {
            DoubleClickEvent().preventTwoClick(it)
            // Runs on the main thread. The dialog shows for 2000 ms while playback is paused, then
            // playback resumes and downloadFile is called after the dialog is dismissed; saveFile
            // copies on an IO thread.
            lifecycleScope.launch (Dispatchers.Main){
                binding.downloadIcon.visibility = View.GONE
                binding.progressIcon.visibility = View.VISIBLE
                progressDialog.show()
                pauseVideo()

                delay(2000)
                playVideoBack()
                binding.downloadIcon.visibility = View.VISIBLE
                binding.progressIcon.visibility = View.GONE
                progressDialog.dismiss()
                downloadFile()
            }

        }
    }

    /**
     * Returns true when an entry in the app's download folder has exactly this name. The folder is
     * Downloads/webtools on API 29+ and <external root>/<app_name> below. If the folder does not
     * exist, listFiles returns null and the result is false.
     */
    private fun checkFileExist(fileName: String) : Boolean{
        val mediaStorageDir: File? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + File.separator + "webtools"
            )
        } else {
            File(Environment.getExternalStorageDirectory()
                    .absolutePath + "/" + resources.getString(R.string.app_name))

        }

        var flag = false
        for (file in mediaStorageDir!!.listFiles() ?: emptyArray()) {
            if (file.name == fileName){
                flag = true
            }
        }
        return flag
    }


    /**
     * The isApi30 branch names the copy after the last segment of the URI path. For example, a
     * path ending in "/Status/clip.mp4" gives "clip.mp4", which is then checked against the
     * download folder before saveFile copies the stream. The other branch hands the file field to
     * Utils.download. Any exception from either branch, including one rethrown from saveFile's IO
     * context, ends in the long toast.
     */
    internal suspend fun downloadFile() {

        try {
            if (isApi30!!) {
                val videoUri = videoUri.toUri()
                val name = videoUri.path

                val filename = File(name!!)
                pauseVideo()
                val fileName = filename.name

                if (checkFileExist(fileName)) {
                    Toast.makeText(this@VideoPlayerActivity, "Already downloaded", Toast.LENGTH_SHORT).show()
                } else {
                    saveFile(videoUri, filename.name, "video/mp4")
                }

            } else {
                val fileName = file!!.name

                if (checkFileExist(fileName)) {
                    Toast.makeText(this@VideoPlayerActivity, "Already downloaded", Toast.LENGTH_SHORT).show()
                } else {
                    Utils.download(this@VideoPlayerActivity, file)
                    pauseVideo()
                }
            }
        } catch (e: Exception) {
            Toast.makeText(this, "Sorry we can't move file.try with other file.", Toast.LENGTH_LONG).show()
        }

    }

    /**
     * Acts only while playing, so a second call is a no-op and the button icon stays in sync with
     * the real state.
     */
    internal fun pauseVideo() {
        if (mPlayer!!.isPlaying) {
            mPlayer!!.pause()
            binding.playOrPause.setImageResource(R.drawable.play)

        }
    }

    /**
     * The counterpart of pauseVideo: it resumes only when paused and restores the pause icon.
     */
    internal fun playVideoBack() {
        if (!mPlayer!!.isPlaying) {
            mPlayer!!.play()
            binding.playOrPause.setImageResource(R.drawable.pause)

        }


    }

    /**
     * On API 29+ it inserts a Downloads row with a display name, MIME type and relative path
     * Downloads/<app_name>, then streams the source into it on the IO dispatcher. On API 28 and
     * below it writes nothing. A null insert or stream result throws a NullPointerException that
     * reaches downloadFile's catch.
     */
    @Throws(IOException::class)
    suspend fun saveFile(sourceUri: Uri?, fileName: String?, mimeType: String?) = withContext(Dispatchers.IO) {

        val values = ContentValues()
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/" + getResources().getString(R.string.app_name))

            val insertedUri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)!!
            contentResolver.openInputStream(sourceUri!!)!!.use { input ->
                contentResolver.openOutputStream(insertedUri)!!.use { output ->
                    IOUtils.copy(input, output)
                }
            }


        }
    }

    /**
     * Shares whichever item videoUri currently names, because onPositionDiscontinuity keeps it in
     * step with the playlist.
     */
    private fun share() {
        // A file is handed on through the app's FileProvider; another app can't be given a file URI.
        val uri = videoUri.toUri()
        ShareCompat.IntentBuilder(this)
            .setStream(if (uri.scheme == ContentResolver.SCHEME_FILE) Utils.shareUri(this, File(uri.path!!)) else uri)
            .setType(URLConnection.guessContentTypeFromName("video.mp4"))
            .startChooser()
    }

    /**
     * Items are added in list order, so an item's mediaItemIndex equals its index in
     * VideoFragment.videoList, which onPositionDiscontinuity depends on. A null list yields an
     * empty playlist. seekTo with C.TIME_UNSET opens item pos at its default position, not at a
     * saved time.
     */
    private fun initPlayer() {
        val player = ExoPlayer.Builder(this).build()
        binding.playerView.player = player
        binding.controls.player = player

        val list = VideoFragment.videoList
        list?.forEach { sts ->
            if (sts.isApi30) {
                Log.e("TAG", "initPlayer: " + sts.documentFile!!.uri)
                val mediaItem: MediaItem = MediaItem.fromUri(sts.documentFile!!.uri)
                player.addMediaItem(mediaItem)
            } else {
                Log.e("TAG", "initPlayer: " + sts.file.path)
                val mediaItem: MediaItem = MediaItem.fromUri(sts.file.path.toUri())
                player.addMediaItem(mediaItem)
            }
        }

        player.prepare()
        player.playWhenReady = true
        // Registering this activity routes buffering and item-change callbacks to the overrides
        // below.
        player.addListener(this)
        player.seekTo(pos!!, C.TIME_UNSET)
        mPlayer = player

    }

    override fun onStart() {
        super.onStart()
        // On API 24+ the player lives from onStart to onStop; below, from onResume to onPause,
        // matching the release calls.
        if (Util.SDK_INT >= Build.VERSION_CODES.N) {
            initPlayer()
        }
    }

    override fun onResume() {
        super.onResume()
        // The null check rebuilds the player on API 24+ only if onStart did not already create it.
        if (Util.SDK_INT < Build.VERSION_CODES.N || mPlayer == null) {
            initPlayer()
        }
    }

    override fun onPause() {
        super.onPause()
        if (Util.SDK_INT < Build.VERSION_CODES.N) {
            releasePlayer()
        }
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT >= Build.VERSION_CODES.N) {
            releasePlayer()
        }
    }

    /**
     * Returns early when already released, so calling it from both onPause and onStop cannot
     * release twice.
     */
    private fun releasePlayer() {
        if (mPlayer == null) {
            return
        }

        mPlayer!!.release()
        mPlayer = null
    }

    @Deprecated("Deprecated in Java")
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // The spinner shows while buffering and hides once the player is ready or has reached the
        // end.
        when (playbackState) {
            Player.STATE_BUFFERING -> binding.progressBarVideoPlay.setVisibility(View.VISIBLE)
            Player.STATE_ENDED, Player.STATE_READY -> {
                binding.progressBarVideoPlay.setVisibility(View.INVISIBLE)
                Log.e("TAG", "video end")
            }
        }
    }


    private val dataSourceFactory: DataSource.Factory by lazy {
        DefaultDataSourceFactory(
            this,
            "exoplayer-sample"
        )
    }

    /**
     * Fires on item transitions as well as on seeks. The new mediaItemIndex is looked up in the
     * same list the playlist was built from, and the source type and URI string are refreshed from
     * that entry.
     */
    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        pos = newPosition.mediaItemIndex
        Log.e("TAG", "onPositionDiscontinuity: $pos")
        if (pos!! <= VideoFragment.videoList!!.size) {
            val status = VideoFragment.videoList!![pos!!]
            isApi30 = status.isApi30
            if (isApi30!!) {
                videoUri = status.documentFile!!.uri.toString()
            } else {
                videoUri = Uri.fromFile(status.file).toString()
            }
        }
    }

}

/*
 * Plays the saved videos as one ExoPlayer playlist built from the shared list in
 * SavedFilesFragment, starting at the index passed in the launching intent, and lets the user
 * share or delete the item on screen. The player is built in initPlayer and released from
 * lifecycle hooks picked by SDK level, so mPlayer is null between a release and the next build.
 * pos and videoUri follow the current item through onPositionDiscontinuity. Share and delete read
 * videoUri, so they act on the item the player last reported. The base context is wrapped in the
 * stored language before the activity is created.
 */
package com.valredex.webtools.activities

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.LocaleList
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ShareCompat
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.valredex.webtools.R
import com.valredex.webtools.databinding.ActivityAllSavedVideoPlayerBinding
import com.valredex.webtools.fragments.SavedFilesFragment
import com.valredex.webtools.fragments.SavedFilesFragment.Companion.allSavedVideoList
import com.valredex.webtools.utils.DoubleClickEvent
import com.valredex.webtools.utils.Utils
import java.io.File
import java.net.URLConnection
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AllSavedVideoPlayerActivity : AppCompatActivity(), Player.Listener {
    /**
     * Holds the current item as a URI string: a content URI for document items, a file URI for the
     * rest. Share and delete parse it back and branch on its scheme.
     */
    private var videoUri: String? = null
    private var isApi30: Boolean? = null
    /**
     * Index into both the playlist and allSavedVideoList. The two line up because initPlayer adds
     * one media item per list entry, in list order.
     */
    private var pos: Int? = null
    private lateinit var remoteConfig: FirebaseRemoteConfig
    internal var mPlayer: ExoPlayer? = null
    internal lateinit var binding: ActivityAllSavedVideoPlayerBinding

    /**
     * Reads "codeLang" from the preferences named after the package, falling back to "en", and
     * sets the JVM default locale before wrapping the context. Because this runs before onCreate,
     * layouts and strings resolve in that language.
     */
    override fun attachBaseContext(newBase: Context) {
        val prefs = newBase.getSharedPreferences(newBase.packageName, Context.MODE_PRIVATE)
        val lang = prefs.getString("codeLang", "en")
        val locale = Locale(lang!!)
        Locale.setDefault(locale)
        super.attachBaseContext(languageChange(newBase, locale))

    }

    /**
     * The configuration object belongs to the resources, so it is changed in both branches. On N
     * and later a new configuration context is returned. Before N the existing resources are
     * updated in place, and the same context comes back.
     */
    private fun languageChange(context: Context, locale: Locale): Context {
        val resources = context.resources
        val configuration = resources.configuration
        var changedContext = context
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {

            configuration.setLocale(locale)
            val localeList = LocaleList(locale)
            LocaleList.setDefault(localeList)
            configuration.setLocales(localeList)
            changedContext = context.createConfigurationContext(configuration)

        } else {

            configuration.locale = locale

            resources.updateConfiguration(configuration, resources.displayMetrics)
        }

        return changedContext
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Forced before super.onCreate so the activity is never inflated with dark-mode resources.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        super.onCreate(savedInstanceState)
        binding = ActivityAllSavedVideoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        remoteConfig =
            FirebaseRemoteConfig.getInstance()


        // Without the extras, pos stays 0 and videoUri stays null until the first position change
        // sets it.
        if (intent != null) {
            videoUri = intent.getStringExtra("URI")
            pos = intent.getIntExtra("POS", 0)
        }
        binding.apply {
            backIcon.setOnClickListener {
                finish()
            }
            // Toggles playback and swaps the icon to show what the next tap will do.
            playOrPause.setOnClickListener {
                DoubleClickEvent().preventTwoClick(it)


                if (mPlayer!!.isPlaying) {
                    mPlayer!!.pause()
                    playOrPause.setImageResource(R.drawable.play)
                } else {
                    mPlayer!!.play()
                    playOrPause.setImageResource(R.drawable.pause)
                }
            }

            rewindBtn.setOnClickListener {
                DoubleClickEvent().preventTwoClick(it)
                // Ten seconds back from the current position. For example, at 25000 ms the target
                // is 15000 ms, and forward below would target 35000 ms.
                mPlayer!!.seekTo(mPlayer!!.currentPosition - 10000)
            }
            forwardBtn.setOnClickListener {
                DoubleClickEvent().preventTwoClick(it)
                mPlayer!!.seekTo(mPlayer!!.currentPosition + 10000)
            }
            prevBtn.setOnClickListener {
                DoubleClickEvent().preventTwoClick(it)

                // Moving to another item also fires onPositionDiscontinuity, which updates pos and
                // videoUri as well.
                if (binding.playerView.player!!.hasPreviousMediaItem()) {
                    binding.playerView.player!!.seekToPreviousMediaItem()
                    if (pos!! <= allSavedVideoList!!.size) {
                        isApi30 = allSavedVideoList!![pos!!].isApi30
                        if (isApi30!!) {
                            videoUri = allSavedVideoList!![pos!!].documentFile.uri.toString()
                        } else {
                            videoUri = Uri.fromFile(allSavedVideoList!![pos!!].file).toString()
                        }

                    }
                } else {
                    Toast.makeText(
                        this@AllSavedVideoPlayerActivity,
                        "No previous Video found",
                        Toast.LENGTH_SHORT
                    ).show()
                }

            }

            nextBtn.setOnClickListener {
                DoubleClickEvent().preventTwoClick(it)
                // Mirrors the previous button, moving one item forward in the playlist.
                if (binding.playerView.player!!.hasNextMediaItem()) {
                    binding.playerView.player!!.seekToNextMediaItem()
                    if (pos!! <= allSavedVideoList!!.size) {
                        isApi30 = allSavedVideoList!![pos!!].isApi30
                        if (isApi30!!) {
                            videoUri = allSavedVideoList!![pos!!].documentFile.uri.toString()
                        } else {
                            videoUri = Uri.fromFile(allSavedVideoList!![pos!!].file).toString()
                        }

                    }
                } else {
                    Toast.makeText(
                        this@AllSavedVideoPlayerActivity,
                        "No next Video found",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            // Pauses first, so the video doesn't keep playing behind the share chooser.
            shareIcon.setOnClickListener {
                DoubleClickEvent().preventTwoClick(it)
                if (mPlayer!!.isPlaying) {
                    mPlayer!!.pause()
                    binding.playOrPause.setImageResource(R.drawable.play)
                }

                share()

            }
            deleteIcon.setOnClickListener {
                DoubleClickEvent().preventTwoClick(it)
                // Launched on Dispatchers.Main, which posts the pause to run after this click
                // handler, while the dialog below is built and shown at once.
                lifecycleScope.launch(Dispatchers.Main) {
                    if (mPlayer!!.isPlaying) {
                        mPlayer!!.pause()
                        binding.playOrPause.setImageResource(R.drawable.play)
                    }
                }

                AlertDialog.Builder(this@AllSavedVideoPlayerActivity)
                    .setTitle("Delete")
                    .setMessage("Are you sure you want to delete?")
                    .setPositiveButton("Delete") { _, _ ->
                        val uri = Uri.parse(videoUri)
                        // The activity closes only when the file was actually removed. On failure
                        // the player stays open on the same item. A document is deleted through
                        // its provider, since its URI path is no file path.
                        val deleted = if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
                            DocumentFile.fromSingleUri(this@AllSavedVideoPlayerActivity, uri)!!.delete()
                        } else File(uri.path!!).delete()
                        if (deleted) {
                            finish()
                        }
                    }
                    .setNegativeButton("Close dialog", null)
                    .setIcon(R.drawable.delete)
                    .show()

            }


        }
    }

    private fun share() {
        // A file is handed on through the app's FileProvider; another app can't be given a file URI.
        val uri = Uri.parse(videoUri)
        // The type comes from a fixed file name, so every item is shared with the same MIME type,
        // whatever its real format.
        ShareCompat.IntentBuilder.from(this@AllSavedVideoPlayerActivity)
            .setStream(if (uri.scheme == ContentResolver.SCHEME_FILE) Utils.shareUri(this, File(uri.path!!)) else uri)
            .setType(URLConnection.guessContentTypeFromName("video.mp4"))
            .startChooser()
    }


    /**
     * Builds a new player each time it is called. Document items are added by their content URI
     * and the rest by raw file path. A null list gives an empty playlist. mPlayer is assigned only
     * at the end, so if anything throws it stays null and onResume tries again.
     */
    private fun initPlayer() {

        try {
            val player = ExoPlayer.Builder(this).build()
            binding.playerView.player = player
            binding.controls.player = player
            if (SavedFilesFragment.allSavedVideoList != null) {
                for (s in SavedFilesFragment.allSavedVideoList!!) {
                    if (s.isApi30) {
                        val mediaItem: MediaItem = MediaItem.fromUri(s.documentFile.uri)
                        player.addMediaItem(mediaItem)
                    } else {
                        val mediaItem: MediaItem = MediaItem.fromUri(
                            Uri.parse(s.file.path)
                        )
                        player.addMediaItem(mediaItem)
                    }
                }
            }
            player.prepare()
            player.playWhenReady = true
            player.addListener(this)
            // C.TIME_UNSET starts the chosen item at its default position instead of a fixed
            // offset.
            player.seekTo(pos!!, C.TIME_UNSET)
            mPlayer = player

        } catch (e: Exception) {
            Log.e("TAG", "initPlayer: " + e.message)
        }
    }

    private val dataSourceFactory: DataSource.Factory by lazy {
        DefaultDataSourceFactory(this, "exoplayer-sample")
    }

    /**
     * Player lifetime follows visibility: on N and later it is built in onStart and released in
     * onStop, before N in onResume and onPause.
     */
    override fun onStart() {
        super.onStart()

        if (Util.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            initPlayer()
        }
    }

    override fun onResume() {
        super.onResume()
        // Also covers N and later when onStart left mPlayer null, for example after initPlayer
        // failed.
        if (Util.SDK_INT < android.os.Build.VERSION_CODES.N || mPlayer == null) {
            initPlayer()
        }
    }

    override fun onPause() {
        super.onPause()
        if (Util.SDK_INT < android.os.Build.VERSION_CODES.N) {
            releasePlayer()
        }
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            releasePlayer()
        }
    }

    private fun releasePlayer() {
        if (mPlayer == null) {
            return
        }
        // Cleared after release, so the next initPlayer builds a fresh player instead of reusing a
        // released one.
        mPlayer!!.release()
        mPlayer = null
    }

    @Deprecated("Deprecated in Java")
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // The progress bar shows only while buffering and hides once the player is ready or has
        // ended. Idle leaves it as it was.
        when (playbackState) {
            Player.STATE_BUFFERING -> binding.progressBarVideoPlay.visibility = View.VISIBLE
            Player.STATE_ENDED, Player.STATE_READY -> binding.progressBarVideoPlay.visibility =
                View.INVISIBLE
            Player.STATE_IDLE -> {}

        }
    }

    // Keeps pos and videoUri in step with the item the player moved to
    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        // mediaItemIndex is used directly as the list index, since the playlist mirrors
        // allSavedVideoList. Non-document files become file URIs here, so the scheme checks in
        // share and delete send them down the file path.
        pos = newPosition.mediaItemIndex
        if (pos!! <= allSavedVideoList!!.size) {
            isApi30 = allSavedVideoList!![pos!!].isApi30
            if (isApi30!!) {
                videoUri = allSavedVideoList!![pos!!].documentFile.uri.toString()
            } else {
                videoUri = Uri.fromFile(allSavedVideoList!![pos!!].file).toString()
            }

        }
    }



}

/*
 * Lists status videos from a folder in a two-column grid that a swipe can refresh. Each load first
 * empties the shared companion list, then scans on a single-thread executor: below Android 10 the
 * File directory from FileUtils, from Android 10 the tree of the first persisted URI grant, read
 * through DocumentFile. The scan fills its own list of Status objects and posts to the main
 * thread, where that list becomes the shared one and a fresh VideoAdapter is attached. The same
 * posts set the progress bar, the empty-state animation and the refresh spinner.
 */
package com.valredex.webtools.fragments

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.valredex.webtools.R
import com.valredex.webtools.adapter.VideoAdapter
import com.valredex.webtools.databinding.FragmentVideoBinding
import com.valredex.webtools.model.Status
import com.valredex.webtools.utils.FileUtils
import java.util.Arrays
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoFragment : Fragment() {
    /**
     * Replaced, not updated, each time a scan posts its list, together with
     * VideoFragment.videoList.
     */
    private var videoAdapter: VideoAdapter? = null
    var binding: FragmentVideoBinding? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Passing false leaves attaching to the fragment manager, which adds the returned root
        // itself.
        binding = FragmentVideoBinding.inflate(layoutInflater,container,false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A builder with nothing enabled gives a VM policy with no checks or penalties, and
        // setting it replaces the process-wide VM policy for the whole app, not only this
        // fragment.
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())


        binding?.swipeRefreshLayout!!.setColorSchemeColors(
            ContextCompat.getColor(
                requireActivity(),
                R.color.main_color
            ), ContextCompat.getColor(requireActivity(), R.color.teal_200),
            ContextCompat.getColor(requireActivity(), R.color.main_color),
            ContextCompat.getColor(requireActivity(), R.color.teal_200)
        )

        // A swipe starts a full rescan; the scan's posted callbacks, or getStatus when the folder
        // is missing, turn the spinner off.
        binding?.swipeRefreshLayout!!.setOnRefreshListener { getStatus() }

        binding?.recyclerViewVideo!!.setHasFixedSize(true)
        binding?.recyclerViewVideo!!.layoutManager =
            GridLayoutManager(activity, 2)


        // No saved state is reused, so each new view rescans.
        getStatus()

    }

    /**
     * Only the pre-Android 10 path checks first that its folder exists; executeNew depends on a
     * persisted tree grant instead.
     */
    private fun getStatus() {
        // Until the scan posts, anything reading the shared list sees zero items.
        videoList = ArrayList()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            executeNew()
        } else {
            // A missing folder ends here; the grid and the animation are left as they were.
            if (FileUtils.STATUS_DIRECTORY.exists()) {
                executeOld()
            } else {
                binding?.messageTextVideo!!.visibility = View.VISIBLE
                binding?.messageTextVideo!!.setText(
                    R.string.cant_find_whatsapp_dir
                )
                Toast.makeText(
                    activity,
                    getString(R.string.cant_find_whatsapp_dir),
                    Toast.LENGTH_SHORT
                ).show()
                binding?.swipeRefreshLayout!!.isRefreshing = false
            }
        }
    }

    /**
     * run code from below android 10.0
     */
    private fun executeOld() {
        // The activity is taken here, as the fragment may be detached by the time the scan runs.
        val activity = requireActivity()
        // Each call makes its own executor, so two quick refreshes scan at the same time and the
        // later post sets the grid.
        val service = Executors.newSingleThreadExecutor()
        service.execute {
            val handler = Handler(Looper.getMainLooper())
            // listFiles gives null when the path is not a readable directory; null and an empty
            // array both take the no-files branch.
            val allFiles =
                FileUtils.STATUS_DIRECTORY.listFiles()
            // Each scan fills a list of its own, which shadows the shared one and takes its place
            // on the main thread, so no scan changes the list that the grid or the player reads.
            val videoList = ArrayList<Status>()
            if (allFiles != null && allFiles.isNotEmpty()) {
                // File ordering compares pathnames case-sensitively here, so "B.mp4" sorts before
                // "a.mp4".
                Arrays.sort(allFiles)
                for (currentFile in allFiles) {
                    val status = Status(
                        currentFile,
                        currentFile.name,
                        currentFile.absolutePath
                    )
                    // Only titles ending exactly in ".mp4" pass, so "clip.MP4" is dropped even
                    // when isVideo holds.
                    if (status.isVideo && status.title.endsWith(".mp4")) {
                        if (!currentFile.name.equals(".nomedia")) {
                            videoList.add(status)
                        }
                    }
                }
                handler.post {
                    //Turning on and off of Animation View
                    if (videoList.size <= 0) {
                        // The animation shows when the filter kept nothing, even if the folder had
                        // files.
                        binding?.animationView!!.visibility = View.VISIBLE
                    } else {
                        binding?.animationView!!.visibility = View.GONE
                    }
                    VideoFragment.videoList = videoList
                    videoAdapter = VideoAdapter(
                        videoList,
                        binding?.videosContainer
                    )
                    binding?.recyclerViewVideo!!.adapter = videoAdapter
                    videoAdapter!!.notifyItemRangeChanged(0, videoList.size)
                    binding?.prgressBarVideo!!.visibility = View.GONE
                    binding?.swipeRefreshLayout!!.isRefreshing = false
                }
            } else {
                // Null or empty listing: the adapter is not replaced in this branch.
                handler.post {
                    binding?.prgressBarVideo!!.visibility = View.GONE
                    binding?.animationView!!.visibility = View.VISIBLE
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.no_files_found),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // Posted after the branch's own post on the same looper, so it runs last; in the empty
            // branch it is what stops the spinner.
            handler.post { binding?.swipeRefreshLayout!!.isRefreshing = false }
        }
        // The thread ends once the scan it was handed is done.
        service.shutdown()
    }

    /**
     * run code on android 10.0 and above
     */
    private fun executeNew() {
        // As in executeOld: the activity taken while attached, and a list of the scan's own.
        val activity = requireActivity()
        val service = Executors.newSingleThreadExecutor()
        service.execute {
            val handler = Handler(Looper.getMainLooper())
            val videoList = ArrayList<Status>()
            val uriPermissions = activity.contentResolver.persistedUriPermissions
            Log.e(
                "TAG", "executeNew: $uriPermissions"

            )
            // With no grant at all this block is skipped, and the final post shows an empty grid
            // and the animation with no toast.
            if (uriPermissions.isNotEmpty()) {
                // Only the first grant is scanned; any others are ignored.
                val documentFile = DocumentFile.fromTreeUri(
                    activity,
                    uriPermissions[0].uri
                )
                if (documentFile == null) {
                    // Unlike the handler posts, this runs in the fragment's lifecycleScope, so it
                    // is dropped once the fragment is destroyed; the grid and animation are left
                    // unchanged.
                    lifecycleScope.launch (Dispatchers.Main){
                        binding?.prgressBarVideo!!.visibility = View.GONE
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.no_files_found),
                            Toast.LENGTH_SHORT
                        ).show()
                        binding?.swipeRefreshLayout!!.isRefreshing = false
                    }
                    return@execute
                }
                // Listed in provider order; unlike executeOld there is no sort.
                val files = documentFile.listFiles()
                if (files.isNotEmpty()) {
                    for (currentFile in files) {
                        val status = Status(currentFile)
                        // Any Status that isVideo is kept, whatever its extension.
                        if (status.isVideo) {
                            if (!currentFile.name.equals(".nomedia")) {
                                videoList.add(status)
                            }
                        }
                    }
                } else {
                    handler.post {
                        // The grid gets the new, empty list, so no old rows stay.
                        VideoFragment.videoList = videoList
                        videoAdapter = VideoAdapter(videoList, binding?.videosContainer)
                        binding?.recyclerViewVideo!!.adapter = videoAdapter
                        binding?.prgressBarVideo!!.visibility = View.GONE
                        binding?.animationView!!.visibility = View.VISIBLE
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.no_files_found),
                            Toast.LENGTH_SHORT
                        ).show()
                        binding?.swipeRefreshLayout!!.isRefreshing = false
                    }
                    // An empty folder ends the scan here.
                    return@execute
                }
            }
            // Reached with a filled list, or with an empty one: for example, five files with none
            // a video give size 0, so the animation shows and no toast appears.
            Log.e("HEY: ", videoList.size.toString())
            handler.post {
                //Turning on and off of Animation View
                if (videoList.size <= 0) {
                    binding?.animationView!!.visibility = View.VISIBLE
                } else {
                    binding?.animationView!!.visibility = View.GONE
                }
                // Set on the main thread, together with the adapter below, so the grid and the
                // shared list hold the same items.
                VideoFragment.videoList = videoList
                videoAdapter =
                    VideoAdapter(videoList, binding?.videosContainer)
                binding?.recyclerViewVideo!!.adapter = videoAdapter
                videoAdapter!!.notifyItemRangeChanged(0, videoList.size)
                binding!!.prgressBarVideo.visibility = View.GONE
                binding!!.swipeRefreshLayout.isRefreshing = false
            }
        }
        service.shutdown()
    }

    companion object {
        /**
         * Shared by every VideoFragment instance and kept across view recreation; getStatus
         * empties it before each scan, and the scan's own list takes its place on the main thread
         * together with the grid's adapter, so the player's indices match the grid.
         */
        var videoList: ArrayList<Status>? = null
    }
}

/*
 * Shows the image files from a status folder in a two-column grid that the user can reload by
 * swiping down. Each load starts in getStatus, on first activity creation and on every swipe, and
 * chooses its source by Android version: from Android 10 (Q) on it reads the first persisted
 * storage-access tree grant, and below that it lists FileUtils.STATUS_DIRECTORY directly. The
 * folder is read on a background thread into a new list of Status entries. Posts to the main
 * thread then set a new ImageAdapter over that list, along with the progress, empty-state and
 * spinner changes. The binding, childFragManager and imageAdapter fields are shared by all loads
 * and are written only on the main thread.
 */
package com.valredex.webtools.fragments

import android.content.Context
import android.content.Intent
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
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import com.valredex.webtools.R
import com.valredex.webtools.adapter.ImageAdapter
import com.valredex.webtools.databinding.FragmentImageBinding
import com.valredex.webtools.model.Status
import com.valredex.webtools.utils.FileUtils
import java.util.Arrays
import java.util.concurrent.Executors

class ImageFragment : Fragment() {

    /**
     * Set in onCreateView; later uses go through safe calls, so a null binding skips a UI step
     * instead of throwing.
     */
    private var binding: FragmentImageBinding? = null
    /**
     * Handed to the adapter built in onAttach; loads fill lists of their own and never add to this
     * one, so it stays empty.
     */
    private val imagesList = ArrayList<Status>()

    private var imageAdapter: ImageAdapter? = null
    /**
     * Copied from childFragmentManager in onCreateView and passed to every ImageAdapter built
     * after that.
     */
    var childFragManager: FragmentManager? = null
    /**
     * Set true in onAttach and never reset here; it gates the first load in onActivityCreated.
     */
    private var isFragmentAttached = false
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentImageBinding.inflate(layoutInflater, container, false)
        childFragManager = childFragmentManager

        return binding!!.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        isFragmentAttached = true
        imageAdapter = ImageAdapter(childFragManager, imagesList, binding?.imageContainer)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An empty builder enables no checks and no penalties, and the VM policy is process-wide,
        // so this affects the whole app, not just this fragment.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        //changing color of swipe refresh layout
        binding?.swipeRefreshLayout?.setColorSchemeColors(
            ContextCompat.getColor(requireActivity(), R.color.main_color),
            ContextCompat.getColor(requireActivity(), R.color.teal_200),
            ContextCompat.getColor(requireActivity(), R.color.main_color),
            ContextCompat.getColor(requireActivity(), R.color.teal_200)
        )

        // A pull starts a full reload; the spinner is stopped by that load's last main-thread
        // step, or directly in getStatus when no load runs.
        binding?.swipeRefreshLayout?.setOnRefreshListener {
            getStatus()
        }

        binding?.recyclerViewImage?.setHasFixedSize(true)
        // Span count 2 gives two columns; setHasFixedSize tells RecyclerView that adapter changes
        // do not alter the list's own size.
        binding?.recyclerViewImage?.setLayoutManager(GridLayoutManager(activity, 2))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The first load runs here, after onViewCreated, so the posted UI steps find the binding
        // set.
        if (isFragmentAttached) getStatus()
    }

    private fun getStatus() {

        // Q is API 29; from there on the tree grant is used, and the existence check on
        // STATUS_DIRECTORY applies only below Q.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            executeNew()
        } else if (FileUtils.STATUS_DIRECTORY.exists()) {
            executeOld()
        } else {
            // No load runs in this case, so the spinner must be stopped here; nothing else would
            // post it.
            binding?.messageTextImage?.visibility = View.VISIBLE
            binding?.messageTextImage?.setText(R.string.cant_find_whatsapp_dir)
            Toast.makeText(activity, getString(R.string.cant_find_whatsapp_dir), Toast.LENGTH_SHORT)
                .show()

            binding?.swipeRefreshLayout?.setRefreshing(false)
        }
    }

    private fun executeOld() {
        // A new single-thread executor runs each load so file listing stays off the main thread;
        // it is shut down once the load is handed to it, so its thread ends with the load. The
        // activity is taken here, as the fragment may be detached by the time the load runs.
        val activity = requireActivity()
        val service = Executors.newSingleThreadExecutor()
        service.execute {

            // Work posted to the main looper runs on the UI thread in the order it was posted.
            val handler = Handler(Looper.getMainLooper())
            // File.listFiles returns null when the path is not a readable directory, which is why
            // null is checked below.
            var listFiles = FileUtils.STATUS_DIRECTORY.listFiles()
            // Each load fills a list of its own, which shadows the field and reaches the grid on
            // the main thread, so a refresh never changes the list that the grid shows.
            val imagesList = ArrayList<Status>()

            if (listFiles != null && listFiles.size > 0) {
                // Files compare by path name, and on Android that is case-sensitive, so "B.jpg"
                // sorts before "a.jpg".
                Arrays.sort(listFiles)
                for (file in listFiles) {
                    val status = Status(file, file.name, file.absolutePath)
                    // get all .jpg images and ignore videos
                    if (!status.isVideo && status.title.endsWith(".jpg") && file.name != ".nomedia") {
                        imagesList.add(status)
                    }
                }
                //set the adapter to the recycleView

                handler.post {
                    // Files that exist but none of which pass the filter end up here: the message
                    // text and the animation both show, and the grid gets the empty list.
                    if (imagesList.size <= 0) {

                        //show interview animation
                        binding?.messageTextImage?.visibility = View.VISIBLE
                        binding?.animationView?.visibility = View.VISIBLE
                    } else binding?.animationView?.visibility = View.GONE

                    // A new adapter for each load replaces the grid's rows outright;
                    // notifyItemRangeChanged then asks for rows 0 to size-1 to be rebound.
                    imageAdapter =
                        ImageAdapter(childFragManager, imagesList, binding?.imageContainer)

                    binding?.recyclerViewImage?.adapter = imageAdapter

                    imageAdapter?.notifyItemRangeChanged(0, imagesList.size)

                    binding?.prgressBarImage?.visibility = View.GONE
                    binding?.swipeRefreshLayout?.setRefreshing(false)

                }

            } else {

                //run on main thread
                handler.post {

                    // When the directory is empty or unreadable, the grid keeps its current
                    // adapter and rows; the spinner is stopped by the post below.
                    binding?.prgressBarImage?.visibility = View.GONE
                    binding?.animationView?.visibility = View.VISIBLE

                    Toast.makeText(
                        activity, activity.getString(R.string.no_files_found), Toast.LENGTH_SHORT
                    ).show()
                }
            }

            // Posted last, so it runs after either branch's post; in the empty branch it is the
            // only step that stops the spinner.
            handler.post { binding?.swipeRefreshLayout?.setRefreshing(false) }
        }
        service.shutdown()
    }

    private fun executeNew() {

        // As in executeOld: one executor per load, shut down once the load is handed to it, and
        // the activity taken while the fragment is attached.
        val activity = requireActivity()
        val service = Executors.newSingleThreadExecutor()
        service.execute {
            val handler = Handler(Looper.getMainLooper())
            // This load's own list, as in executeOld.
            val imagesList = ArrayList<Status>()
            // These are the tree grants this app has persisted with takePersistableUriPermission;
            // the order of this list decides which tree is read.
            val uriPermissions =
                activity.contentResolver.persistedUriPermissions
            // Only the first persisted tree grant is read. With no grant, nothing is listed and
            // the final post below shows the empty list.
            if (uriPermissions.isNotEmpty()) {
                // Persists the first grant again, asking for both read and write access.
                activity.contentResolver
                    .takePersistableUriPermission(
                        uriPermissions[0].uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    )
                var documentFile = DocumentFile
                    .fromTreeUri(activity, uriPermissions[0].uri)

                // Here the grid keeps its current rows, and return@execute skips the shared final
                // post, which would otherwise hide the animation only when there are rows.
                if (documentFile == null) {

                    handler.post {
                        //show interview animation
                        binding?.prgressBarImage?.visibility = View.GONE
                        binding?.animationView?.visibility = View.VISIBLE

                        Toast.makeText(
                            activity, activity.getString(R.string.no_files_found), Toast.LENGTH_SHORT
                        ).show()

                        binding?.swipeRefreshLayout?.setRefreshing(false)
                    }
                    return@execute
                } else {
                    // DocumentFile.listFiles returns only the tree's direct children; subfolders
                    // are not entered.
                    val files = documentFile.listFiles()
                    if (files.isEmpty()) {
                        handler.post {
                            // The grid gets this load's empty list, so the old rows go.
                            imageAdapter = ImageAdapter(childFragManager, imagesList, binding?.imageContainer)
                            binding?.recyclerViewImage?.adapter = imageAdapter
                            binding?.prgressBarImage?.visibility = View.GONE
                            binding?.animationView?.visibility = View.VISIBLE

                            Toast.makeText(
                                activity, activity.getString(R.string.no_files_found), Toast.LENGTH_SHORT
                            ).show()

                            binding?.swipeRefreshLayout?.setRefreshing(false)
                        }
                        // Ends only this lambda, so the shared post below does not run a second
                        // time for the same load.
                        return@execute
                    } else {
                        files.forEach {
                            val status = Status(it)
                            // Unlike the path below Q, there is no .jpg check here: a.jpg and
                            // b.png are both kept, while c.mp4 is dropped if Status reports it as
                            // a video.
                            if (!status.isVideo && it.name != ".nomedia") {
                                imagesList.add(status)
                            }
                        }
                    }
                }
            }

            handler.post {
                // Also reached when there is no grant at all; the list is then empty and only the
                // animation shows, not the message text.
                if (imagesList.size <= 0) {

                    //show interview animation
                    binding?.animationView?.visibility = View.VISIBLE
                } else binding?.animationView?.visibility = View.GONE

                //set the adapter to the recycleView
                imageAdapter = ImageAdapter(childFragManager, imagesList, binding?.imageContainer)

                binding?.recyclerViewImage?.adapter = imageAdapter
                imageAdapter?.notifyItemRangeChanged(0, imagesList.size)

                binding?.prgressBarImage?.visibility = View.GONE
                binding?.swipeRefreshLayout?.setRefreshing(false)
            }
        }
        service.shutdown()
    }

    //read the status directory twice and show both results combined
    private fun executeOldAndView() {
        Executors.newSingleThreadExecutor().execute {
            val handler = Handler(Looper.getMainLooper())

            var listFiles = FileUtils.STATUS_DIRECTORY.listFiles()
            val imagesList = ArrayList<Status>()

            if (listFiles != null && listFiles.size > 0) {
                Arrays.sort(listFiles)
                for (file in listFiles) {
                    val status = Status(file, file.name, file.absolutePath)
                    // get all .jpg images and ignore videos
                    if (!status.isVideo && status.title.endsWith(".jpg") && file.name != ".nomedia") {
                        imagesList.add(status)
                        Log.d("viewStatusList", "executeOldAndView: $imagesList")
                    }
                }
            }

            listFiles = FileUtils.STATUS_DIRECTORY.listFiles()
            val imagesListOnView = ArrayList<Status>()
            if (listFiles != null && listFiles.size > 0) {
                Arrays.sort(listFiles)
                for (file in listFiles) {
                    val status = Status(file, file.name, file.absolutePath)
                    // get all .jpg images and ignore videos
                    if (!status.isVideo && status.title.endsWith(".jpg") && file.name != ".nomedia") {
                        imagesListOnView.add(status)
                        Log.d("viewStatusListOnView", "executeOldAndView: $imagesList")
                    }
                }
            }

            val updatedList = ArrayList<Status>()
            updatedList.addAll(imagesList)
            updatedList.addAll(imagesListOnView)

            handler.post {

                if (updatedList.isEmpty()) binding?.animationView?.visibility = View.VISIBLE
                else binding?.animationView?.visibility = View.GONE

                imageAdapter = ImageAdapter(childFragManager, updatedList, binding?.imageContainer)
                binding?.recyclerViewImage?.adapter = imageAdapter

                imageAdapter?.notifyItemRangeChanged(0, updatedList.size)

                binding?.prgressBarImage?.visibility = View.GONE
                binding?.swipeRefreshLayout?.setRefreshing(false)
            }
        }

    }

}

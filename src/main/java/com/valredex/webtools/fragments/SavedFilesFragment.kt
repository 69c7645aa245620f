/*
 * Shows the files in the app's own storage folder as a two-column grid and reloads them on each
 * resume, on pull-to-refresh and after a successful delete. getAllDownloadedFiles picks the folder
 * by OS version, and imageReaderNew lists it newest first, wraps each entry in a Status, builds a
 * new adapter and shows or hides the empty-state animation. The companion list gets only the
 * entries whose Status reports a video. The fragment passes itself to the adapter as the delete
 * callback, which asks for confirmation before removing a file.
 */
package com.valredex.webtools.fragments

import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.valredex.webtools.R
import com.valredex.webtools.adapter.AllStatusAdapter
import com.valredex.webtools.databinding.FragmentSavedFilesBinding
import com.valredex.webtools.model.Status
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SavedFilesFragment : Fragment(), AllStatusAdapter.FileDelete{

    private var allAdapter: AllStatusAdapter?= null
    private var rootFolder:File? = null
    private var binding: FragmentSavedFilesBinding?= null
    companion object{
        /**
         * Shared by all instances and readable without a fragment reference; it is replaced on
         * each reload and holds only video entries.
         */
        var allSavedVideoList:ArrayList<Status>? = null
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ):View? {
        binding = FragmentSavedFilesBinding.inflate(layoutInflater,container,false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.swipeRefreshLayout!!.setColorSchemeColors(
            ContextCompat.getColor(requireActivity(), R.color.main_color),
            ContextCompat.getColor(requireActivity(), R.color.teal_200),
            ContextCompat.getColor(requireActivity(), R.color.main_color),
            ContextCompat.getColor(requireActivity(), R.color.teal_200)
        )
        binding?.swipeRefreshLayout!!.setOnRefreshListener {
            getAllDownloadedFiles()
        }
        binding?.recyclerViewImage!!.setHasFixedSize(true)
        // Two items per row.
        binding?.recyclerViewImage!!.layoutManager= GridLayoutManager(activity,2)
    }
    override fun onResume() {
        super.onResume()
        // Reloading here lets files added or removed while the fragment was paused show up.
        getAllDownloadedFiles()
    }

    private fun getAllDownloadedFiles() {
        // A new list object is made on every reload, so a reference taken earlier keeps the old
        // entries.
        allSavedVideoList = ArrayList()
        rootFolder=null
        // The coroutine runs on the main thread, so the file listing and the adapter setup run
        // there too.
        lifecycleScope.launch(Dispatchers.Main) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) //OS Version 10 onwards
            {
                // Android 10 and up reads from a folder named after the app inside the public
                // Downloads directory, e.g. <Downloads>/<app_name>.
                rootFolder = File(
                    "${
                        Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS
                        ).absolutePath
                    }${File.separator}${requireContext().resources.getString(R.string.app_name)}"
                )
            } else //OS Version 9 or lower
            {
                // Older versions read from a folder named after the app at the root of external
                // storage.
                rootFolder = File(
                    "${
                        Environment.getExternalStorageDirectory().absolutePath
                    }/${requireContext().resources.getString(R.string.app_name)}"
                )

            }
            if (rootFolder != null) {
                imageReaderNew(rootFolder!!)
            }
        }
    }

    private fun imageReaderNew(root: File)
    {
        allSavedVideoList!!.clear()
        val list: ArrayList<Status> = ArrayList()
        // listFiles returns null when the folder is missing or cannot be read, which leads to the
        // empty state below.
        val files : Array<File>? = root.listFiles()
        if (files != null && files.size > 1) {
            // Newest files come first; arrays with fewer than two entries skip the sort.
            files.sortByDescending { it.lastModified() }
        }
        list.clear()
        if (files != null && files.isNotEmpty()) {
            for (file in files) {
                val status = Status(file, file.name, file.absolutePath)
                // Every entry goes into the grid, but only video entries go into the shared list.
                if (status.isVideo) {
                    allSavedVideoList!!.add(status)
                }
                list.add(status)
            }
        }
        // Both branches stop the refresh spinner and hide the progress bar; they differ only in
        // whether the empty animation shows.
        if(list.isEmpty())
        {
            binding?.animationView!!.visibility =View.VISIBLE
            binding!!.swipeRefreshLayout.isRefreshing = false
            binding!!.prgressBarImage.visibility =View.GONE
        }
        else
        {
            binding?.animationView!!.visibility =View.GONE
            binding!!.swipeRefreshLayout.isRefreshing = false
            binding!!.prgressBarImage.visibility =View.GONE
        }
        // A new adapter replaces the previous one on each reload.
        allAdapter =AllStatusAdapter(list, binding?.imageContainer,this)

        binding?.recyclerViewImage!!.adapter = allAdapter
        allAdapter!!.notifyItemRangeChanged(0, list.size)
    }

    override fun deleteFile(file: File?) {
        AlertDialog.Builder(requireContext())
            .setTitle("Delete")
            .setMessage("Are you sure you want to delete?")
            .setPositiveButton("Delete") { dialog, _ ->
                if (file != null) {
                    // The grid reloads only if the delete succeeded; if it fails, the dialog
                    // closes and the list stays as it was.
                    if(file.delete()) {
                        getAllDownloadedFiles()
                    }
                }
            }
            .setNegativeButton("Close dialog", null)
            .setIcon(R.drawable.delete)
            .show()
    }
}

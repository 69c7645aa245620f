/*
 * Gates entry to StatusActivity on storage access: the button first checks that a fixed package is
 * installed (else offers its store listing), then either opens StatusActivity at once or asks for
 * access. Below Android M nothing is checked; on M through P the WRITE_EXTERNAL_STORAGE runtime
 * permission is requested through requestPermissionLauncher; on Q and above requestPermissionQ
 * opens the system folder picker, preset to a statuses folder, and activityResultLauncher persists
 * read/write access to the chosen tree. Both launchers are registered in property initializers, so
 * they exist before the activity starts, as the result API requires.
 */
package com.valredex.webtools.activities

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.storage.StorageManager
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import com.valredex.webtools.databinding.ActivityPermissionBinding
import com.valredex.webtools.utils.FileUtils

class PermissionActivity : AppCompatActivity() {
    private lateinit var binding: ActivityPermissionBinding
    /**
     * Holds the picker's starting location built in requestPermissionQ; the result handler reads
     * the returned intent instead.
     */
    private var uri: Uri? = null
    private val REQUEST_PERMISSIONS = 1234

    private val PERMISSIONS = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
    )
    /**
     * Handles the folder picker result; a cancelled picker (any code other than RESULT_OK) does
     * nothing and leaves the user on this screen.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), { result ->
            if (result.resultCode == RESULT_OK) {
                val data = result.data
                val path = data!!.data!!.path
                // Only a picked tree whose path ends with ".Statuses" is accepted; any other
                // folder gets a toast and no grant is kept.
                if (path!!.endsWith(".Statuses")) {
                    grantUriPermission(
                        packageName,
                        data.data!!,
                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    )
                    // Persisting the grant makes persistedUriPermissions non-empty, so
                    // arePermissionDenied returns false on later launches and the picker is
                    // skipped.
                    contentResolver.takePersistableUriPermission(
                        data.data!!,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    )
                    gotoStatusActivity()
                } else {
                    Toast.makeText(this@PermissionActivity, "Wrong folder permission", Toast.LENGTH_SHORT).show()
                }
            }
        })


    override fun onCreate(savedInstanceState: Bundle?) {
        // Forces light mode before super.onCreate so the layout inflates with the day theme.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        super.onCreate(savedInstanceState)
        binding = ActivityPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.button.setOnClickListener {
            if (isAppInstalled(this@PermissionActivity, "com.whatsapp")){
                checkRunTimePermission()
            } else{
                showAlertDialog()
            }
        }

    }

    /**
     * getApplicationInfo throws NameNotFoundException for an absent package, so a normal return
     * means it is installed.
     */
    private fun isAppInstalled(context: Context, packageName: String): Boolean {
        return try {
            context.packageManager.getApplicationInfo(packageName, 0)
            true
        } catch (exception: PackageManager.NameNotFoundException) {
            false
        }
    }

    private fun showAlertDialog() {
        AlertDialog.Builder(this).setTitle("Notice").setMessage("Do use this app, Please install whatsapp")
            .setPositiveButton("Install Whatsapp") { _, _ -> openWhatsappInPlaystore()
            }
            .setNegativeButton("Close") { dialog, _ -> dialog?.dismiss()
            }
            .setIcon(android.R.drawable.ic_dialog_alert).show()
    }

    /**
     * The market: scheme needs a store app; when no activity handles it, the https store page is
     * opened in its place.
     */
    private fun openWhatsappInPlaystore() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp")))
        } catch (activityNotFound: android.content.ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.whatsapp")
                )
            )
        }
    }

    private fun checkRunTimePermission() {
        // Before M, permissions are granted at install time, so the else branch skips any check.
        if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.M) {
            if (arePermissionDenied()) {
                // permission denied, request it directly
                // on Android 10 and above ask for access to the statuses folder instead
                if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.Q) {
                    requestPermissionQ()
                } else {
                    // Only M through P reach this; the result arrives in
                    // requestPermissionLauncher.
                    requestPermissionLauncher.launch(PERMISSIONS)
                }
            } else {

                // Access is already held, so this records the app-specific external directory and
                // opens the status screen. The !! throws if shared storage is unavailable and the
                // call returns null.
                FileUtils.APP_DIR = getExternalFilesDir("WAStatusDownloader")!!.path
                gotoStatusActivity()

            }
        } else {

            FileUtils.APP_DIR = getExternalFilesDir("WAStatusDownloader")!!.path
            gotoStatusActivity()

        }
    }



    /**
     * On Q and above any persisted URI grant counts as access, not only one for the statuses
     * folder; below Q access is denied if any entry of PERMISSIONS is not granted.
     */
    private fun arePermissionDenied(): Boolean {
        if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.Q) {
            if (contentResolver.persistedUriPermissions.size > 0) {
                return false
            }
            return true
        }
        for (permission in PERMISSIONS) {
            if (ActivityCompat.checkSelfPermission(applicationContext, permission) != PackageManager.PERMISSION_GRANTED) {
                return true
            }
        }
        return false
    }
    private fun requestPermissionQ() {
        val storageManager = getSystemService(STORAGE_SERVICE) as StorageManager
        // createOpenDocumentTreeIntent needs API 29, which matches the Q-only callers.
        val intent = storageManager.primaryStorageVolume.createOpenDocumentTreeIntent()
        uri = intent.getParcelableExtra("android.provider.extra.INITIAL_URI")
        var uriString: String? = uri.toString()
        // Turns the volume root URI that the system placed in INITIAL_URI into a document URI, so
        // an encoded folder path can be appended and the picker opens at that folder.
        uriString = uriString!!.replace("/root/", "/document/")
        uriString += "%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses"
        uri = Uri.parse(uriString)
        intent.putExtra("android.provider.extra.INITIAL_URI", uri)
        activityResultLauncher.launch(intent)
    }
    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { results ->
            for (result in results) {
                Log.d("DEBUG", "${result.key} = ${result.value}")
                // A grant on Q and above goes on to the folder picker; below Q,
                // checkRunTimePermission runs again, now finds no denial and opens StatusActivity.
                if (result.value) {
                    if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.Q) {
                        requestPermissionQ()
                    } else {
                        checkRunTimePermission()
                    }
                } else {
                    Log.d("DEBUG", "All permission not granted")
                }
            }
        }
    private fun gotoStatusActivity() {
        startActivity(Intent(this, StatusActivity::class.java))
        // Finishing removes this screen from the back stack, so Back from StatusActivity does not
        // return here.
        finish()
    }
}

/*
 * Home screen with a grid of tools and shortcut buttons, each of which opens another screen. Like
 * LanguageScreen, it wraps its base context in the locale saved under "codeLang", and it forces
 * light mode before creation. When online with a false billing status, it fetches Remote Config
 * and then loads a native ad; otherwise the ad area is hidden. The status tool has two gates:
 * first the target package must be installed, then storage access decides between the permission
 * screen and the status screen. To exit, back must be pressed twice within two seconds.
 */
package com.valredex.webtools.activities

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.LocaleList
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.valredex.webtools.adapter.HomeAdapter
import com.valredex.webtools.adapter.OnClickItems
import com.valredex.webtools.ads.NativeSplashAd
import com.valredex.webtools.databinding.ActivityMainBinding
import com.valredex.webtools.model.MainItemModel
import com.valredex.webtools.utils.FileUtils
import com.valredex.webtools.utils.PreferenceClass
import com.valredex.webtools.utils.checkNetworkConnection
import com.valredex.webtools.utils.mainItemList
import java.util.Locale

class MainActivity : AppCompatActivity(), OnClickItems {

    /**
     * These runtime permissions are checked only below Android 10. From Android 10 on,
     * arePermissionDenied looks at persisted URI grants instead.
     */
    private val PERMISSIONS = arrayOf(
        READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE
    )

    override fun attachBaseContext(newBase: Context) {
        val preferences = newBase.getSharedPreferences(newBase.packageName, MODE_PRIVATE)
        // Same key and default as LanguageScreen, so a language applied there takes effect here
        // once this activity is created anew.
        val lang = preferences.getString("codeLang", "en")!!
        val locale = Locale(lang)
        Locale.setDefault(locale)
        val context = languageChange(newBase, locale)
        super.attachBaseContext(context)
    }

    private fun languageChange(context: Context, locale: Locale): Context {
        var context = context
        val resources = context.resources
        val configuration = resources.configuration

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale)
            val localeList = LocaleList(locale)
            LocaleList.setDefault(localeList)
            configuration.setLocales(localeList)
            context = context.createConfigurationContext(configuration)
        } else {
            configuration.locale = locale
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        return context
    }

    /**
     * Nullable, but assigned in onCreate before loadAdapter, clickEvents or the ad callback run,
     * which the !! uses rely on.
     */
    private var binding: ActivityMainBinding? = null
    private lateinit var remoteConfig: FirebaseRemoteConfig
    private var backPressedOnce = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the delegate applies light mode while this activity is
        // created. The setting applies to the whole process.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        remoteConfig = FirebaseRemoteConfig.getInstance()
        loadAdapter()
        clickEvents()

        handleBackPressed()

        if (checkNetworkConnection(this) && !PreferenceClass(this).getCheckBillingStatus()) {
            getValueRemoteConfig()
        } else {
            binding!!.adLayout.visibility = View.GONE
        }
    }

    private fun getValueRemoteConfig() {
        // A zero minimum interval lets each fetch reach the server instead of being answered from
        // cached values.
        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = 0
        }
        remoteConfig.setConfigSettingsAsync(configSettings)

        // The listener is bound to this activity, so it is dropped if the activity stops before
        // the fetch completes.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    // task.result is true only when newly fetched values were activated.
                    val updated = task.result
                    Log.d("zh", "Config parameters updated: $updated")
                } else {
                    Log.d("zh", "Config parameters not updated")
                }

                // Runs whether or not the fetch succeeded, so a failed fetch still loads an ad
                // using the previously active or default "native_main" value.
                val nativeId = remoteConfig.getString("native_main")
                val native = NativeSplashAd(this)
                native.loadLargeNativeAds(
                    this,
                    this,
                    nativeId,
                    binding!!.nativeAd,
                    binding!!.loadingText
                )
            }
    }


    private fun loadAdapter() {
        // Two columns. Grid positions follow the order of mainItemList, which onClickHomeItems
        // relies on.
        binding?.mainItemRv?.layoutManager = GridLayoutManager(this, 2)

        val adapter = HomeAdapter(this, mainItemList, this)
        binding?.mainItemRv?.adapter = adapter
    }

    private fun clickEvents() {
        binding?.let { binding ->
            binding.premiumBtn.setOnClickListener {
                val intent = Intent(this, PremiumScreen::class.java)
                startActivity(intent)
            }
            binding.settingMenu.setOnClickListener {
                startActivity(Intent(this, SettingsActivity::class.java))
            }
            binding.webBtn.setOnClickListener {
            }
            binding.msgBtn.setOnClickListener {
                startActivity(Intent(this, DirectMessageActivity::class.java))
            }
            binding.statusBtn.setOnClickListener {
                if (isAppInstalled(this, "com.whatsapp")) {
                    checkRunTimePermission()
                } else {
                    showAlertDialog()
                }
            }
            binding.settingBtn.setOnClickListener {
                startActivity(Intent(this, SettingsActivity::class.java))
            }
        }
    }

    private fun isAppInstalled(context: Context, packageName: String): Boolean {
        val pm = context.packageManager
        // getApplicationInfo throws NameNotFoundException for a package that is not installed, and
        // that exception is turned into false.
        try {
            pm.getApplicationInfo(packageName, 0)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return false
    }

    private fun showAlertDialog() {
        AlertDialog.Builder(this)
            .setTitle("Notice")
            .setMessage("Do use this app, Please install whatsapp")
            .setPositiveButton(
                "Install Whatsapp"
            ) { _, _ ->
                openWhatsappInPlaystore()
            }
            .setNegativeButton(
                "Close"
            ) { dialog, _ -> dialog.dismiss() }
            .setIcon(android.R.drawable.ic_dialog_alert)
            .show()
    }

    private fun openWhatsappInPlaystore() {
        // Tries the store app's market scheme first. If no app can handle it, the
        // ActivityNotFoundException leads to the web listing instead.
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.whatsapp")
                )
            )
        } catch (ex: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.whatsapp")
                )
            )
        }
    }

    private fun checkRunTimePermission() {
        // Below Android 6 permissions are granted at install time, so the status screen opens
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && arePermissionDenied()) {
            startActivity(Intent(this, PermissionActivity::class.java))
        } else {
            startActivity(Intent(this, StatusActivity::class.java))
        }
        // startActivity only queues the launch, so this path is assigned before the started
        // screen's onCreate runs.
        FileUtils.APP_DIR = getExternalFilesDir("WAStatusDownloader")!!.path
    }

    private fun arePermissionDenied(): Boolean {
        // From Android 10 on, access is granted through persisted URI permissions instead
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            // For example, with no folder grant persisted the list is empty, its size is 0, and
            // the permission screen is shown.
            return contentResolver.persistedUriPermissions.size <= 0
        // Any single permission not granted counts as denied. The result is false only when both
        // are granted.
        for (permission in PERMISSIONS) {
            if (ActivityCompat.checkSelfPermission(applicationContext, permission) != PackageManager.PERMISSION_GRANTED) {
                return true
            }
        }
        return false
    }


    override fun onClickHomeItems(position: Int, model: MainItemModel) {
        // Positions 0 to 3 are tied to the first four entries of mainItemList. Any other position
        // does nothing.
        when (position) {
            0 -> {
                if (checkNetworkConnection(this)) {
                    startActivity(Intent(this, WebviewActivity::class.java))
                    // The click count goes up only when the web screen was actually opened, that
                    // is, when online.
                    PreferenceClass(this).setClickCount(PreferenceClass(this).getClickCount() + 1)
                } else {
                    Toast.makeText(
                        this,
                        "No Internet Connection",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            1 -> {
                startActivity(Intent(this, DirectMessageActivity::class.java))
            }
            2 -> {
                if (isAppInstalled(this, "com.whatsapp")) {
                    checkRunTimePermission()
                } else {
                    showAlertDialog()
                }
            }
            3 -> {
                val intent = Intent(this, LanguageScreen::class.java)
                startActivity(intent)
            }
        }
    }

    private fun handleBackPressed() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Example: back at 0 s shows the toast and sets the flag, and back again at 1.5 s
                // finishes. Without a second press, the posted reset clears the flag at 2 s, so a
                // press at 2.5 s only shows the toast again.
                if (backPressedOnce){
                    this@MainActivity.finish()
                }else{
                    Toast.makeText(applicationContext, "Press back again to exit", Toast.LENGTH_SHORT).show()
                    backPressedOnce = true

                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({ backPressedOnce = false }, 2000)
                }
            }
        })
    }


}

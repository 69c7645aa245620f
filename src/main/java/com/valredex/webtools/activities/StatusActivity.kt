/*
 * Shows image, video and saved-files tabs inside a navigation host, with the saved language and
 * light mode applied before the screen is built. When the device is online and
 * getCheckBillingStatus() is false, onCreate fetches Firebase Remote Config, and the fetched flags
 * then decide how the interstitial and the collapsible banner load. Tab taps swap the navigation
 * destination, and updateUI then recolours the three buttons to match. Both system back and the
 * back button go through showIntersAd, which uses a persisted counter to decide whether to preload
 * or show an interstitial before the activity finishes.
 */
package com.valredex.webtools.activities

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.LocaleList
import android.os.Looper
import android.util.Log
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.valredex.webtools.R
import com.valredex.webtools.ads.CollapsibleBannerAd
import com.valredex.webtools.ads.IntersAd
import com.valredex.webtools.databinding.ActivityStatusBinding
import com.valredex.webtools.utils.checkNetworkConnection
import com.valredex.webtools.utils.PreferenceClass

import java.util.Locale

class StatusActivity : AppCompatActivity() {
    private var binding: ActivityStatusBinding? = null
    private var navController: NavController? = null
    /**
     * Holds a copy of the persisted ad-click counter, which showIntersAd reloads from
     * PreferenceClass on every call.
     */
    private var count = 0

    private lateinit var remoteConfig: FirebaseRemoteConfig


    /**
     * The callback is enabled from the start, so system back never finishes the activity directly;
     * it always goes through the ad logic in showIntersAd.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            showIntersAd()
        }
    }

    /**
     * Runs before onCreate, so resources are resolved in the chosen language from the first
     * inflation; the code comes from the package-named preferences under "codeLang" and defaults
     * to "en".
     */
    override fun attachBaseContext(newBase: Context) {
        val sharedPreferences = newBase.getSharedPreferences(newBase.packageName, MODE_PRIVATE)
        val code = sharedPreferences.getString("codeLang", "en")!!
        val locale = Locale(code)
        Locale.setDefault(locale)

        val context: Context = languageChange(newBase, locale)
        super.attachBaseContext(context)

    }

    /**
     * On API 24 and above this returns a new configuration context and also sets the process-wide
     * LocaleList default; below that, it changes the existing resources in place and returns the
     * same context.
     */
    private fun languageChange(context: Context, locale: Locale): Context {
        val resource = context.resources
        val configuration = resource.configuration

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale)
            val localeList = LocaleList(locale)
            LocaleList.setDefault(localeList)
            configuration.setLocales(localeList)
            return context.createConfigurationContext(configuration)
        } else {
            configuration.locale = locale
            resource.updateConfiguration(configuration, resource.displayMetrics)
            return context
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Light mode is forced before super.onCreate so that the theme is resolved without night
        // resources.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        super.onCreate(savedInstanceState)
        binding = ActivityStatusBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        remoteConfig = FirebaseRemoteConfig.getInstance()


        clickEvents()
        // Registering with this activity as the lifecycle owner ties the callback to the
        // activity's lifetime.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        // This is the same online-and-not-billed gate that showIntersAd uses, so users who fail it
        // get no banner and no interstitials.
        if (checkNetworkConnection(this) && !PreferenceClass(this).getCheckBillingStatus()) {
            getValueRemoteConfig()
        } else {
            binding!!.bannerCollId.visibility = View.GONE
        }


    }

    private fun getValueRemoteConfig() {
        val configSettings = remoteConfigSettings {
            // A zero interval makes every fetch go to the server instead of reusing cached values.
            minimumFetchIntervalInSeconds = 0
        }
        remoteConfig.setConfigSettingsAsync(configSettings)
        // The listener is bound to this activity, so it is dropped once the activity stops and no
        // ad loads after the user has left.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    val updated = task.result
                    Log.d("zh", "Config parameters updated: $updated")

                } else {
                    Log.d("zh", "Config parameters not updated")
                }

                // This is read after completion whether or not the fetch succeeded, so on failure
                // it falls back to previously activated or default values.
                val collapsibleStatus = remoteConfig.getString("collapsible_status")
                loadInterstitialsAd()


                CollapsibleBannerAd(this).loadBanner(binding!!.bannerCollId, collapsibleStatus)

            }
    }

    private fun loadInterstitialsAd() {
        val interstitialsStatus = remoteConfig.getString("inters_status")
        IntersAd.getInstance().loadIntersAd(this, interstitialsStatus)
    }

    private fun clickEvents() {
        // The cast requires nav_host_fragment in the layout to be a NavHostFragment; any other
        // type throws a ClassCastException here.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController

        binding!!.imageBtn.setOnClickListener {
            // Going up first replaces the current tab instead of pushing a new entry on every tap.
            navController!!.navigateUp()
            navController!!.navigate(R.id.imageFragment)
            updateUI()
        }

        binding!!.videoBtn.setOnClickListener {
            navController!!.navigateUp()
            navController!!.navigate(R.id.videoFragment)
            updateUI()
        }

        binding!!.savedBtn.setOnClickListener {
            navController!!.navigateUp()
            navController!!.navigate(R.id.savedFilesFragment)
            updateUI()
        }

        binding!!.backBtn.setOnClickListener {
            showIntersAd()
        }
    }


    private fun updateUI() {
        // The destination label is matched as a string against the labels the navigation graph
        // uses; a missing destination becomes "null", so no branch matches and the colours stay as
        // they are.
        val label = navController?.currentDestination?.label.toString()
        Log.e("TAG", "updateUI: $label")
        when (label) {
            "fragment_image" -> {
                updateImageUi()
            }

            "fragment_video" -> {
                updateVideoUi()
            }

            "fragment_saved_files" -> {
                updateSavedUi()
            }
        }
    }


    /**
     * Exactly one button is highlighted, with an app_color background and white text and icon
     * tint, while the other two get the inverse colours; updateVideoUi and updateImageUi follow
     * the same pattern.
     */
    private fun updateSavedUi() {
        binding?.imageBtn?.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        binding?.videoBtn?.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        binding?.savedBtn?.setBackgroundColor(ContextCompat.getColor(this, R.color.app_color))

        binding?.imageBtn?.setTextColor(ContextCompat.getColor(this, R.color.app_color))
        var colorStateList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.app_color))
        TextViewCompat.setCompoundDrawableTintList(binding!!.imageBtn, colorStateList)

        binding?.videoBtn?.setTextColor(ContextCompat.getColor(this, R.color.app_color))
        colorStateList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.app_color))
        TextViewCompat.setCompoundDrawableTintList(binding!!.videoBtn, colorStateList)

        binding?.savedBtn?.setTextColor(ContextCompat.getColor(this, R.color.white))
        colorStateList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white))
        TextViewCompat.setCompoundDrawableTintList(binding!!.savedBtn, colorStateList)
    }

    private fun updateVideoUi() {
        binding?.imageBtn?.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        binding?.videoBtn?.setBackgroundColor(ContextCompat.getColor(this, R.color.app_color))
        binding?.savedBtn?.setBackgroundColor(ContextCompat.getColor(this, R.color.white))

        binding?.imageBtn?.setTextColor(ContextCompat.getColor(this, R.color.app_color))
        var colorStateList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.app_color))
        TextViewCompat.setCompoundDrawableTintList(binding!!.imageBtn, colorStateList)

        binding?.videoBtn?.setTextColor(ContextCompat.getColor(this, R.color.white))
        colorStateList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white))
        TextViewCompat.setCompoundDrawableTintList(binding!!.videoBtn, colorStateList)

        binding?.savedBtn?.setTextColor(ContextCompat.getColor(this, R.color.app_color))
        colorStateList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.app_color))
        TextViewCompat.setCompoundDrawableTintList(binding!!.savedBtn, colorStateList)
    }

    private fun updateImageUi() {
        binding?.imageBtn?.setBackgroundColor(ContextCompat.getColor(this, R.color.app_color))
        binding?.videoBtn?.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        binding?.savedBtn?.setBackgroundColor(ContextCompat.getColor(this, R.color.white))

        binding?.imageBtn?.setTextColor(ContextCompat.getColor(this, R.color.white))
        var colorStateList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white))
        TextViewCompat.setCompoundDrawableTintList(binding!!.imageBtn, colorStateList)
        binding?.videoBtn?.setTextColor(ContextCompat.getColor(this, R.color.app_color))
        colorStateList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.app_color))
        TextViewCompat.setCompoundDrawableTintList(binding!!.videoBtn, colorStateList)
        binding?.savedBtn?.setTextColor(ContextCompat.getColor(this, R.color.app_color))
        colorStateList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.app_color))
        TextViewCompat.setCompoundDrawableTintList(binding!!.savedBtn, colorStateList)
    }

    /**
     * Worked through the counter: a stored 0 preloads and shows the ad; 1 just finishes; 2
     * preloads and finishes; 3 finishes; 4 shows again. The counter is then incremented and saved.
     */
    private fun showIntersAd() {
        if (checkNetworkConnection(this) && !PreferenceClass(this).getCheckBillingStatus()) {
            // Preload on every second exit, show the ad on every fourth
            count = PreferenceClass(this).getCountAdClick()

            if (count % 2 == 0) {
                loadInterstitialsAd()
            }

            if (count % 4 == 0) {
                // The loading view covers the one-second gap before the interstitial is shown, and
                // finish runs only after the show call.
                binding?.loadingView?.visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed({
                    IntersAd.getInstance().showIntersAd(this)
                    finish()
                }, 1000)
            } else {
                finish()
            }


            // This still runs after finish has been called, because finish only schedules
            // destruction, so the counter advances on every qualifying exit.
            count++
            PreferenceClass(this).setCountAdClick(count)
        } else {
            // When offline or when getCheckBillingStatus() is true, the activity exits at once
            // without touching ads or the counter.
            finish()
        }
    }
}

/*
 * Splash screen that first gathers ad consent, then either loads remote-configured ads or skips
 * them, and after a fixed delay moves to the language or main screen. Control runs from onCreate
 * through requestConsent and initializeMobileAdsSdk into loadSplashData, which starts the remote
 * config fetch, the ad loads and the navigation timer. Ads load and the interstitial shows only
 * when the device is online and PreferenceClass reports no billing status. A private
 * SharedPreferences file records the day the premium flag was last raised, so that flag is set at
 * most once per local calendar day.
 */
package com.valredex.webtools

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.UriPermission
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.valredex.webtools.activities.LanguageScreen
import com.valredex.webtools.activities.MainActivity
import com.valredex.webtools.activities.PermissionActivity
import com.valredex.webtools.ads.NativeSplashAd
import com.valredex.webtools.ads.IntersAd
import com.valredex.webtools.databinding.ActivityLauncherBinding
import com.valredex.webtools.utils.PreferenceClass
import com.valredex.webtools.utils.checkNetworkConnection
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LauncherActivity : AppCompatActivity() {
    private lateinit var binding: ActivityLauncherBinding
    private val permissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    private var consentInformation: ConsentInformation? = null
    private lateinit var remoteConfig: FirebaseRemoteConfig
    /**
     * Both the immediate check in requestConsent and the asynchronous consent callbacks can reach
     * initializeMobileAdsSdk, and this flag lets only the first of them start the splash.
     */
    private val isMobileAdsInitializeCalled = AtomicBoolean(false)
    /**
     * File name and key holding the date string, in yyyy-MM-dd form, of the last day the premium
     * screen flag was set.
     */
    private val prefName = "MyPrefsWebTool"
    private val lastDate = "lastShownDatePremiumOpen"
    override fun onCreate(savedInstanceState: Bundle?) {
        // Forces light mode for the whole app before super.onCreate, so this and later screens
        // inflate with day resources.
        AppCompatDelegate.setDefaultNightMode(
            AppCompatDelegate.MODE_NIGHT_NO
        )
        super.onCreate(savedInstanceState)
        binding = ActivityLauncherBinding.inflate(layoutInflater)
        setContentView(binding.root)
        remoteConfig = FirebaseRemoteConfig.getInstance()

        // consentInformation is only set in requestConsent, so every launch asks for consent.
        if (consentInformation == null || consentInformation!!.isConsentFormAvailable) {
            requestConsent()
        } else loadSplashData()
    }

    private fun requestConsent() {
        val params = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build()
        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        consentInformation!!.requestConsentInfoUpdate(this, params, {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(this) { formError ->
                val debugMessage = String.format("%s: %s", formError?.errorCode, formError?.message)
                Log.w("consentAd", debugMessage)
                if (consentInformation!!.canRequestAds()) {
                    initializeMobileAdsSdk()
                } else loadSplashData()
            }
        }, { requestConsentError ->
            val debugMessage = String.format("%s: %s", requestConsentError.errorCode, requestConsentError.message)
            Log.w("consentAd", debugMessage)
            // Without an answer on consent the splash still moves on.
            initializeMobileAdsSdk()
        })
        // Consent stored from an earlier session can already allow ads, so the splash starts
        // without waiting for the update callback; the atomic flag then blocks a second start when
        // that callback arrives.
        if (consentInformation!!.canRequestAds()) {
            initializeMobileAdsSdk()
        }
    }

    private fun initializeMobileAdsSdk() {
        // getAndSet returns the previous value, so only the first caller sees false and continues.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return
        }
        loadSplashData()
    }

    private fun loadSplashData() {
        // The remote config fetch, and with it every ad load, is skipped when offline or when
        // billing status is true; the ad and loading views are hidden instead.
        if (checkNetworkConnection(this) && !PreferenceClass(this).getCheckBillingStatus()) getValueRemoteConfig() else {
            binding.adLayout.visibility = View.GONE
            binding.loadingLayout.visibility = View.GONE
        }
        loadPremiumDayStatus()
        // Both ad click counters restart from 0 on every launch.
        PreferenceClass(this).setClickCount(0)
        PreferenceClass(this).setCountAdClick(0)
        // Move on to the next screen after the splash delay
        lifecycleScope.launch(Dispatchers.Main) {
            // The wait is a fixed 7000 ms whether or not the ads have loaded; lifecycleScope
            // cancels it if the activity is destroyed first.
            delay(7000)
            gotoMainActivity()
        }
    }

    private fun loadPremiumDayStatus() {
        val currentDate = getCurrentDate()
        val lastShownDate = getLastShownDate(this)
        // The flag is raised when no date is stored or the stored string differs from today's, so
        // a second launch on the same day changes nothing.
        if (lastShownDate == null || lastShownDate != currentDate) {
            saveLastShownDate(this, currentDate)
            PreferenceClass(this).setCheckPremiumScreen(true)
        }
    }

    private fun getCurrentDate(): String {
        val calendar = Calendar.getInstance()
        // Formats with the device's default time zone and locale, so the day boundary follows
        // local time.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        return dateFormat.format(calendar.time)
    }

    private fun saveLastShownDate(context: Context, date: String) {
        val sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putString(lastDate, date)
        editor.apply()
    }

    private fun getLastShownDate(context: Context): String? {
        val sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
        return sharedPreferences.getString(lastDate, null)
    }

    private fun getValueRemoteConfig() {
        // A minimum fetch interval of 0 makes each launch ask the server instead of reusing a
        // cached fetch.
        val configSettings = remoteConfigSettings { minimumFetchIntervalInSeconds = 0 }
        remoteConfig.setConfigSettingsAsync(configSettings)
        // The listener is bound to this activity, and loadAds runs whether the fetch succeeded or
        // failed, reading whichever values are currently active.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this) { task ->
            if (task.isSuccessful) {
                Log.d("zh", "Config parameters updated: ${task.result}")
            } else {
                Log.d("zh", "Config parameters not updated")
            }
            Log.d("zh", "ConfigColl ${remoteConfig.getString("splash_inters")}")
            loadAds()
        }
    }

    private fun loadAds() {
        // The interstitial unit ID comes from the splash_inters key, and the native unit ID from
        // native_splash below.
        val intersId = remoteConfig.getString("splash_inters")
        IntersAd.getInstance().loadIntersAd(this, intersId)
        Log.d(
            "ads",
            "loadAdsColl: ${remoteConfig.getString("inters_status")}" +
                    "\ndirect${remoteConfig.getString("collapsible_direct")}" +
                    "\nlang${remoteConfig.getString("collapsible_lang")}" +
                    "\nstatus${remoteConfig.getString("collapsible_status")}" +
                    "\nweb${remoteConfig.getString("collapsible_web")}\n"
        )

        val nativeId = remoteConfig.getString("native_splash")
        // The native ad is placed into binding.nativeAd, with binding.loadingText passed along
        // with it.
        NativeSplashAd(this).loadLargeNativeAds(
            this, this, nativeId, binding.nativeAd, binding.loadingText
        )
    }

    /**
     * From API 23 on, sends the user to PermissionActivity when arePermissionDenied reports true,
     * otherwise to MainActivity; earlier versions go straight to MainActivity.
     */
    private fun checkRunTimePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (arePermissionDenied()) gotoPermissionActivity()
            else gotoMainActivity()
        } else {
            gotoMainActivity()
        }
    }

    private fun arePermissionDenied(): Boolean {
        // From Android 10 on, access counts as denied when no persisted URI permission exists;
        // below that, it is denied if either storage permission in the array is not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val permissions: MutableList<UriPermission?> = contentResolver.persistedUriPermissions
            return permissions.size <= 0
        } else {
            for (permission in permissions) {
                if (ActivityCompat.checkSelfPermission(
                        applicationContext, permission
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return true
                }
            }
            return false
        }

    }

    private fun gotoPermissionActivity() {
        val intent = Intent(this, PermissionActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun gotoMainActivity() {
        // Same online and no-billing test as loadSplashData, so the interstitial is attempted only
        // when one may have been loaded.
        if (checkNetworkConnection(this) && !PreferenceClass(this).getCheckBillingStatus()) {
            binding.loadingLayout.visibility = View.VISIBLE
            // The loading overlay stays up for 1000 ms before navigation, on top of the 7000 ms
            // splash delay.
            Handler(Looper.getMainLooper()).postDelayed({
                binding.loadingLayout.visibility = View.GONE
                // Sends the user to LanguageScreen while the splash-to-language flag is set;
                // clearing it afterwards makes later launches go to MainActivity.
                if (PreferenceClass(this).getCheckSplashToLanguage()) {
                    val intent = Intent(this, LanguageScreen::class.java)
                    intent.putExtra("splashToLanguage", "startToLang")
                    startActivity(intent)
                    finish()
                    // The next screen is started and this activity finished before the
                    // interstitial is requested with this activity as its host.
                    IntersAd.getInstance().showIntersAd(this)
                    PreferenceClass(this).setCheckSplashToLanguage(false)
                } else {
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                    IntersAd.getInstance().showIntersAd(this)
                }

            }, 1000)
        } else {
            // Offline or with billing status true, no interstitial is attempted and MainActivity
            // opens at once.
            binding.loadingLayout.visibility = View.GONE
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }
}

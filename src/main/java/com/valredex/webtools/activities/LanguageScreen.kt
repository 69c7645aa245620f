/*
 * Lets the user pick an app language from a list, save its code, and move on to the next screen,
 * where the new language takes effect. attachBaseContext reads the saved "codeLang" value before
 * onCreate, so this screen itself shows the language saved earlier. Tapping a row only records the
 * choice. Nothing is saved until the apply button writes it and calls navigate. Where back leads
 * depends on the "splashToLanguage" extra, and the banner ad loads only when online with a false
 * billing status.
 */
package com.valredex.webtools.activities

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.valredex.webtools.adapter.LanguageAdapter
import com.valredex.webtools.adapter.OnClickItemsLanguages
import com.valredex.webtools.ads.CollapsibleBannerAd
import com.valredex.webtools.databinding.ActivityLanguageScreenBinding
import com.valredex.webtools.model.LanguagesMode
import com.valredex.webtools.utils.PreferenceClass
import com.valredex.webtools.utils.checkNetworkConnection
import com.valredex.webtools.utils.appLanguagesList
import java.util.Locale

class LanguageScreen : AppCompatActivity(), OnClickItemsLanguages {

    private val binding: ActivityLanguageScreenBinding by lazy {
        ActivityLanguageScreenBinding.inflate(layoutInflater)
    }
    private lateinit var remoteConfig: FirebaseRemoteConfig

    /**
     * The default "en" is what gets saved if apply is pressed before any row is tapped.
     */
    private var selectedLanguageCode = "en"
    private var currentLanguageName = "English"
    /**
     * Stays empty unless the launching intent carried "splashToLanguage". An empty value makes
     * back finish this screen, and any other value makes back open MainActivity.
     */
    private var fromSplashToLanguage = ""

    override fun attachBaseContext(newBase: Context) {
        val prefs = newBase.getSharedPreferences(newBase.packageName, MODE_PRIVATE)
        // Falls back to "en" when nothing has been saved yet, so a first launch uses English.
        val lang = prefs.getString("codeLang", "en")!!
        val locale = Locale(lang)
        Locale.setDefault(locale)
        val context = languageChange(newBase, locale)
        super.attachBaseContext(context)
    }

    /**
     * On API 24 and above the locale goes into a configuration that yields a new context. Older
     * versions update the existing resources in place and return the same context.
     */
    private fun languageChange(context: Context, locale: Locale): Context {
        var context = context
        val res = context.resources
        val configuration = res.configuration
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale)
            val localeList = LocaleList(locale)
            LocaleList.setDefault(localeList)
            configuration.setLocales(localeList)
            context = context.createConfigurationContext(configuration)
        } else {
            configuration.locale = locale
            res.updateConfiguration(configuration, res.displayMetrics)
        }
        return context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        remoteConfig = FirebaseRemoteConfig.getInstance()

        val fromSplash = intent.getStringExtra("splashToLanguage")
        if (fromSplash != null) {
            fromSplashToLanguage = fromSplash
        }


        loadingLanguageAdapter()
        checkStatus()
        clickListener()
        handleBackPressed()
    }

    private fun checkStatus() {
        // When the banner is not loaded, its container is set to GONE so it takes no space.
        if (checkNetworkConnection(this) && !PreferenceClass(this).getCheckBillingStatus()) {
            loadBannerId()
        } else {
            binding.langBannerId.visibility = View.GONE
        }
    }

    private fun clickListener() {
        binding.backBtn.setOnClickListener {
            if (fromSplashToLanguage == ""){
                finish()
            }else{
                startActivity(Intent(this,MainActivity::class.java))
            }
        }
        binding.applyLanguageBtu.setOnClickListener {
            // The code is stored twice: through PreferenceClass, and in setLocale under
            // "codeLang", the key that attachBaseContext reads here and in MainActivity.
            PreferenceClass(this).setSelectedLanguageCode(selectedLanguageCode)
            setLocale(selectedLanguageCode)
            navigate()
        }
    }

    private fun navigate() {
        val intent: Intent
        // A true billing status goes straight to MainActivity. Otherwise the premium-screen flag
        // decides whether PremiumScreen is shown, and the flag is cleared after that launch so it
        // is shown only once.
        if (PreferenceClass(this).getCheckBillingStatus()) {
            intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
        } else if (PreferenceClass(this).getCheckPremiumScreen()) {
            intent = Intent(this, PremiumScreen::class.java)
            intent.putExtra("langToPremium", "premium")
            startActivity(intent)
            finish()
            PreferenceClass(this).setCheckPremiumScreen(false)
        } else {
            startActivity(Intent(this, MainActivity::class.java))
        }
    }

    private fun setLocale(lang: String) {
        // Only stores the code; the locale is applied when an activity next runs
        // attachBaseContext. commit writes synchronously, so the value is saved before navigate
        // starts the next activity.
        val prefs = getSharedPreferences(packageName, MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putString("codeLang", lang)
        editor.commit()
    }

    private fun loadBannerId() {
        // Uses whatever Remote Config values are currently active, since this screen does no
        // fetch.
        val collapsibleId = remoteConfig.getString("collapsible_lang")
        CollapsibleBannerAd(this).loadBanner(binding.langBannerId, collapsibleId)
    }

    private fun loadingLanguageAdapter() {
        binding.appLanguages.layoutManager = LinearLayoutManager(this)
        val adapter = LanguageAdapter(this, appLanguagesList, this)
        binding.appLanguages.adapter = adapter
    }

    override fun onClickLanguageItems(position: Int, model: LanguagesMode) {
        selectedLanguageCode = model.languageCode
        currentLanguageName = model.languageName
    }

    private fun handleBackPressed() {
        onBackPressedDispatcher.addCallback(this,object : OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                if (fromSplashToLanguage == ""){
                    finish()
                }else{
                    val intent = Intent(this@LanguageScreen,MainActivity::class.java)
                    startActivity(intent)
                }
            }
        })
    }


}

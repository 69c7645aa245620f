package com.valredex.webtools.activities

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.valredex.webtools.R
import com.valredex.webtools.databinding.ActivitySettingsBinding
import java.util.Locale

/**
 * Settings: back, app language, share the app and rate it. Both the share text and the store page
 * are built from this app's package name.
 */
class SettingsActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySettingsBinding

    /**
     * The same saved-language lookup as MainActivity, so this screen opens in the language last
     * applied.
     */
    override fun attachBaseContext(newBase: Context) {
        val preferences = newBase.getSharedPreferences(newBase.packageName, MODE_PRIVATE)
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

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the light theme is in force when the window is created.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.backBtn.setOnClickListener {
            finish()
        }
        binding.languageLayout.setOnClickListener {
            startActivity(Intent(this, LanguageScreen::class.java))
        }
        binding.shareLayout.setOnClickListener {
            shareApp()
        }
        binding.ratingLayout.setOnClickListener {
            rateApp()
        }
    }

    private fun shareApp() {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(
            Intent.EXTRA_TEXT,
            "https://play.google.com/store/apps/details?id=$packageName"
        )
        startActivity(Intent.createChooser(intent, getString(R.string.share_app)))
    }

    /**
     * The market: scheme needs a store app. When none handles it, the same listing opens as a web
     * page.
     */
    private fun rateApp() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (ex: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }
}

package com.valredex.webtools.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.valredex.webtools.R
import java.util.Locale

/**
 * Shows WhatsApp Web. The site serves only desktop browsers, so the WebView presents itself as
 * desktop Chrome on Linux.
 */
class WebviewActivity : AppCompatActivity() {

    private lateinit var webView: WebView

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

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the light theme is in force when the window is created.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wascan)

        webView = findViewById(R.id.webView)
        // WhatsApp Web needs JavaScript, and keeps its session in DOM storage.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.userAgentString = DESKTOP_USER_AGENT
        webView.webViewClient = object : WebViewClient() {
            /**
             * Pages of the WhatsApp Web host stay in this view; any other link opens outside the
             * app.
             */
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                if (request.url.host == getString(R.string.whatsapp_host)) {
                    return false
                }
                startActivity(Intent(Intent.ACTION_VIEW, request.url))
                return true
            }
        }
        webView.loadUrl(getString(R.string.whatsapp_web_url))
    }

    companion object {
        private const val DESKTOP_USER_AGENT =
            "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) " +
                "Chrome/120.0.0.0 Safari/537.36"
    }
}

/*
 * Top-level shared data plus a connectivity check. It holds a fixed four-entry menu list, a
 * mutable list of nine selectable languages, and a function that reports whether the device has a
 * usable network. List entries hold resource ids that are resolved to drawables and text
 * elsewhere, while checkNetworkConnection asks the system connectivity service directly.
 */
package com.valredex.webtools.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.valredex.webtools.R
import com.valredex.webtools.model.LanguagesMode
import com.valredex.webtools.model.MainItemModel

val mainItemList = listOf(MainItemModel(R.drawable.wa_web,R.string.wa_web),
                                MainItemModel(R.drawable.direct_msg,R.string.direct_msg),
                                MainItemModel(R.drawable.status_saver,R.string.status_saver),
                                MainItemModel(R.drawable.app_language,R.string.app_languages))

/**
 * Returns false for a null context. Otherwise it returns true only when the active network reports
 * a cellular, Wi-Fi or Ethernet transport (API 29 and up), or, on older releases, when the legacy
 * active network info says it is connected.
 */
fun checkNetworkConnection(context: Context?): Boolean {
    context?.let { ctx ->
        val manager = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
            if (capabilities != null) {
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                    return true
                else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                    return true
                else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                    return true
            }
        } else {
            manager.activeNetworkInfo?.let {
                if (it.isConnected) {
                    return true
                }
            }
        }
    }
    return false
}
/**
 * Declared var and mutable, so both the reference and its entries can be replaced at runtime. Each
 * label is the language's own name in parentheses beside its two-letter locale code.
 */
var appLanguagesList = arrayListOf(
    LanguagesMode(R.string.english,"(English)","en"),
    LanguagesMode(R.string.spanish,"(Español)","es"),
    LanguagesMode(R.string.arabic,"(عربي)","ar"),
    LanguagesMode(R.string.german,"(Deutsch)","de"),
    LanguagesMode(R.string.french,"(Français)","fr"),
    LanguagesMode(R.string.russian,"(Русский)","ru"),
    LanguagesMode(R.string.chinese,"(中文)","zh"),
    LanguagesMode(R.string.port,"(Português)","pt"),
    LanguagesMode(R.string.turkish,"(Türkçe)","tr")
    )

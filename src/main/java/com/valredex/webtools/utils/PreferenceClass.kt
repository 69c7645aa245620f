/*
 * Wraps one private SharedPreferences file with typed getter and setter pairs for screen flags,
 * the language choice, click counters, billing status and subscription price strings. Every setter
 * writes with apply(), so a getter called right after sees the new value in memory while the disk
 * write may finish later. Each getter supplies its own default for a key that was never stored.
 * Every instance opens the same file name, so separate instances read and write shared state.
 */
package com.valredex.webtools.utils

import android.content.Context

class PreferenceClass(val context: Context) {
    private val preferencesData = context.getSharedPreferences("0", Context.MODE_PRIVATE)

    fun setCheckPremiumScreen(checkState: Boolean) {
        preferencesData.edit().putBoolean("premiumNavigationScreen", checkState).apply()
    }

    fun getCheckPremiumScreen(): Boolean {
        return preferencesData.getBoolean("premiumNavigationScreen", false)
    }
    fun setCheckSplashToLanguage(checkState: Boolean) {
        preferencesData.edit().putBoolean("langToSplash", checkState).apply()
    }

    fun getCheckSplashToLanguage(): Boolean {
        // Defaults to true, so a fresh install reads as if the flag were set until false is
        // stored.
        return preferencesData.getBoolean("langToSplash", true)
    }

    fun setSelectedLanguageCode(langCode: String?) {
        preferencesData.edit().putString("selectedLangCode", langCode).apply()
    }

    fun getSelectedLanguageCode(): String? {
        // Passing null to the setter removes the key, so this getter then yields "en" again.
        return preferencesData.getString("selectedLangCode", "en")
    }
    fun setAppLanguageApply(position: Int) {
        preferencesData.edit().putInt("appLanguage", position).apply()
    }

    fun getAppLanguageApply(): Int {
        // Defaults to position 0 when nothing has been saved.
        return preferencesData.getInt("appLanguage", 0)
    }
    fun setLoadingViewStatus(checkState: Boolean) {
        preferencesData.edit().putBoolean("statusLoadingV", checkState).apply()
    }

    fun getLoadingViewStatus(): Boolean {
        return preferencesData.getBoolean("statusLoadingV", true)
    }

    fun setClickCount(clickCount: Int) {
        preferencesData.edit().putInt("clickCountBtn", clickCount).apply()
    }

    fun getClickCount(): Int {
        // Counters start at 0, and the setters overwrite rather than add, so callers must read,
        // increment and write back.
        return preferencesData.getInt("clickCountBtn", 0)
    }
    fun setCountAdClick(clickCount: Int) {
        preferencesData.edit().putInt("clickIntersAd", clickCount).apply()
    }

    fun getCountAdClick(): Int {
        return preferencesData.getInt("clickIntersAd", 0)
    }
    fun setCheckBillingStatus(checkState: Boolean) {
        preferencesData.edit().putBoolean("billingStatus", checkState).apply()
    }

    fun getCheckBillingStatus(): Boolean {
        return preferencesData.getBoolean("billingStatus", false)
    }

    fun setCheckMonthlyPrice(billingKey: String?) {
        preferencesData.edit().putString("monthlyPrice", billingKey).apply()
    }

    fun getCheckMonthlyPrice(): String? {
        // The three price getters share this fallback and the same removal of the key when null is
        // stored.
        return preferencesData.getString("monthlyPrice", "")
    }

    fun setCheckWeeklyPrice(billingKey: String?) {
        preferencesData.edit().putString("weeklyPrice", billingKey).apply()
    }

    fun getCheckWeeklyPrice(): String? {
        return preferencesData.getString("weeklyPrice", "")
    }

    fun setCheckYearlyPrice(billingKey: String?) {
        preferencesData.edit().putString("yearlyPrice", billingKey).apply()
    }

    fun getCheckYearlyPrice(): String? {
        return preferencesData.getString("yearlyPrice", "")
    }
}

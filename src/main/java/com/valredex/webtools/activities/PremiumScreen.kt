/*
 * Shows the subscription offer in the language stored in shared preferences, lets the user pick
 * the weekly or monthly card, and starts the purchase. attachBaseContext applies the locale before
 * onCreate, so all resources load in that language. The card listeners keep weeklySelected in step
 * with the highlighted card, and the subscribe button turns it into a package index (0 weekly, 1
 * monthly) for MultipleSubscription. The cancel button and the system Back button share one rule:
 * opened with a "langToPremium" extra, the screen goes to MainActivity; otherwise it only closes.
 */
package com.valredex.webtools.activities

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.valredex.webtools.R
import com.valredex.webtools.ads.MultipleSubscription
import com.valredex.webtools.databinding.ActivityPremiumScreenBinding
import com.valredex.webtools.utils.PreferenceClass
import com.valredex.webtools.utils.checkNetworkConnection
import java.util.Locale

class PremiumScreen : AppCompatActivity() {
    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding by lazy {
        ActivityPremiumScreenBinding.inflate(layoutInflater)
    }
    private lateinit var multipleSubscription: MultipleSubscription
    private var isFromLanguage: String? = null
    /**
     * Monthly is the default choice; only weeklySelected is read when subscribing, so these two
     * must be changed together, as both card listeners do.
     */
    private var weeklySelected: Boolean = false
    private var monthlySelected: Boolean = true
    /**
     * Reads "codeLang" from the preferences file named after the package, defaulting to "en", and
     * wraps the base context before the activity builds any resources.
     */
    override fun attachBaseContext(newBase: Context) {
        val sharedPreferences: SharedPreferences =
            newBase.getSharedPreferences(newBase.packageName, Context.MODE_PRIVATE)
        val selectedLanguageCode = sharedPreferences.getString("codeLang", "en")
        val locale = Locale(selectedLanguageCode!!)
        Locale.setDefault(locale)
        super.attachBaseContext(languageChange(newBase, locale))
    }

    /**
     * On N and above a new configuration context carries the locale list; older versions change
     * the existing resources in place and return the same context.
     */
    private fun languageChange(newBase: Context, locale: Locale): Context {
        var ctx: Context = newBase
        val resources = ctx.resources
        val configuration = resources.configuration
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale)
            val localeList = LocaleList(locale)
            LocaleList.setDefault(localeList)
            configuration.setLocales(localeList)
            ctx = newBase.createConfigurationContext(configuration)
        } else {
            configuration.locale = locale
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        return ctx
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        multipleSubscription = MultipleSubscription(this)
        // Only presence of this extra matters; its value is never read.
        isFromLanguage = intent.getStringExtra("langToPremium")
        // Registered with enabled set to true, so every system Back press goes through the same
        // routing as the cancel button.
        onLanguageScreenBackPressed()
        setPrices()
        onClickSelection()
    }

    private fun onClickSelection() {
        binding.cancelBtn.setOnClickListener {
            if (isFromLanguage != null) {
                startActivity(Intent(this@PremiumScreen, MainActivity::class.java))
                finish()
            } else {
                finish()
            }
        }
        // Highlights the weekly card and dims the monthly one; the monthly listener below does the
        // exact reverse.
        binding.weeklyCard.setOnClickListener {
            binding.weeklyCard.setCardBackgroundColor(
                ContextCompat.getColor(this@PremiumScreen, R.color.app_color))
            binding.monthlyCard.setCardBackgroundColor(
                ContextCompat.getColor(this@PremiumScreen, R.color.white))
            weeklySelected = true
            monthlySelected = false
            binding.weeklyRadioBtn.isChecked = true
            binding.monthlyRadioBtn.isChecked = false
            binding.weeklyName.setTextColor(ContextCompat.getColor(this@PremiumScreen, R.color.white))
            binding.weeklyPrice.setTextColor(ContextCompat.getColor(this@PremiumScreen, R.color.white))
            binding.weeklyPrice1.setTextColor(ContextCompat.getColor(this@PremiumScreen, R.color.white))

            binding.monthlyName.setTextColor(
                ContextCompat.getColor(this@PremiumScreen, R.color.premium_card_text)
            )
            binding.monthlyPrice.setTextColor(
                ContextCompat.getColor(this@PremiumScreen, R.color.premium_card_text)
            )
            binding.monthlyPrice1.setTextColor(
                ContextCompat.getColor(this@PremiumScreen, R.color.premium_card_text)
            )
        }
        binding.monthlyCard.setOnClickListener {
            binding.monthlyCard.setCardBackgroundColor(
                ContextCompat.getColor(this@PremiumScreen, R.color.app_color))
            binding.weeklyCard.setCardBackgroundColor(
                ContextCompat.getColor(this@PremiumScreen, R.color.white))
            weeklySelected = false
            monthlySelected = true
            binding.monthlyRadioBtn.isChecked = true
            binding.weeklyRadioBtn.isChecked = false
            binding.weeklyName.setTextColor(ContextCompat.getColor(this@PremiumScreen, R.color.premium_card_text))
            binding.weeklyPrice.setTextColor(ContextCompat.getColor(this@PremiumScreen, R.color.premium_card_text))
            binding.weeklyPrice1.setTextColor(ContextCompat.getColor(this@PremiumScreen, R.color.premium_card_text))

            binding.monthlyName.setTextColor(ContextCompat.getColor(this@PremiumScreen, R.color.white))
            binding.monthlyPrice.setTextColor(ContextCompat.getColor(this@PremiumScreen, R.color.white))
            binding.monthlyPrice1.setTextColor(ContextCompat.getColor(this@PremiumScreen, R.color.white))
        }
        binding.subscribeBtn.setOnClickListener {
            // Without a connection no purchase starts; a toast is shown and the selection is kept.
            if (checkNetworkConnection(this@PremiumScreen)) {
                if (weeklySelected) {
                    multipleSubscription.purchaseWebViewAdsPackage(0)
                } else {
                    multipleSubscription.purchaseWebViewAdsPackage(1)
                }
            } else {
                Toast.makeText(this@PremiumScreen, "No Internet Connection", Toast.LENGTH_SHORT).show()
            }
        }
        // Opens the store's subscription management page, where existing subscriptions are
        // cancelled.
        binding.cancelSubsription.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data =
                Uri.parse("https://play.google.com/store/account/subscriptions")
            startActivity(intent)
        }
    }

    private fun setPrices() {
        // Reads stored price strings; if none are stored the text shows whatever PreferenceClass
        // returns.
        binding.weeklyPrice.text = PreferenceClass(this@PremiumScreen).getCheckWeeklyPrice()
        binding.monthlyPrice.text = PreferenceClass(this@PremiumScreen).getCheckMonthlyPrice()
    }

    private fun onLanguageScreenBackPressed() {
        val onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isFromLanguage != null) {
                    startActivity(Intent(this@PremiumScreen, MainActivity::class.java))
                    finish()
                } else {
                    finish()
                }
            }
        }
        this.onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }
}

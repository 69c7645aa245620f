/*
 * Lets the user enter a country code, phone number and message, records the full number in a local
 * EasyDB "Chat" table, and opens the WhatsApp send URL with the message encoded. Two tab buttons
 * switch between the compose layout and a history list, which reads the stored numbers back
 * through MessageAdapterDiffUtils. Delete and copy actions return from the adapter through the
 * OnItemEvent callbacks. The saved language is applied before the base context attaches, and a
 * collapsible banner whose unit id comes from remote config loads only when the device is online
 * and the PreferenceClass billing check returns false.
 */
package com.valredex.webtools.activities

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.lifecycleScope

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.valredex.webtools.R
import com.valredex.webtools.adapter.MessageAdapterDiffUtils
import com.valredex.webtools.ads.CollapsibleBannerAd
import com.valredex.webtools.databinding.ActivityDirectMessageBinding
import com.valredex.webtools.model.Message
import com.valredex.webtools.utils.PreferenceClass
import com.valredex.webtools.utils.checkNetworkConnection

import java.net.URLEncoder
import java.util.ArrayList
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import p32929.androideasysql_library.EasyDB

class DirectMessageActivity : AppCompatActivity(), MessageAdapterDiffUtils.OnItemEvent {
    private lateinit var remoteConfig: FirebaseRemoteConfig
    private var binding: ActivityDirectMessageBinding? = null
    private var easyDB: EasyDB? = null
    private var count: Int = 0
    /**
     * Reused rather than replaced: every getMessages call clears and refills this same instance
     * before handing it to the adapter.
     */
    private val messageList = ArrayList<Message>()
    private var adapter: MessageAdapterDiffUtils? = null

    /**
     * Runs before onCreate, so the locale is in place before any resource is inflated. The code is
     * read from the preferences file named after the package, defaulting to "en", so a stored "fr"
     * becomes Locale("fr").
     */
    override fun attachBaseContext(newBase: Context) {
        val prefs: SharedPreferences = newBase.getSharedPreferences(newBase.packageName, MODE_PRIVATE)
        val langCode = prefs.getString("codeLang", "en")
        val locale = Locale(langCode!!)
        Locale.setDefault(locale)
        super.attachBaseContext(languageChange(newBase, locale))
    }

    /**
     * On API 24 and above it returns a new configuration context built with a single-entry
     * LocaleList. Below that it changes the shared Resources configuration in place and returns
     * the same context.
     */
    private fun languageChange(context: Context, locale: Locale): Context {
        var context = context
        var res = context.resources
        var config = res.configuration
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale)
            val localeList = LocaleList(locale)
            LocaleList.setDefault(localeList)
            config.setLocales(localeList)
            context = context.createConfigurationContext(config)
        } else {
            config.locale = locale
            res.updateConfiguration(config, res.displayMetrics)
        }
        return context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Forces light mode before super.onCreate so the activity is created with the day theme.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        super.onCreate(savedInstanceState)
        binding = ActivityDirectMessageBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        remoteConfig = FirebaseRemoteConfig.getInstance()
        clickEvent()
        initDB()
        // With no connection, or when the billing check is true, no remote config fetch or ad load
        // happens and the banner container is collapsed.
        if (checkNetworkConnection(this) && !PreferenceClass(this).getCheckBillingStatus())
            getValueRemoteConfig()
        else
            binding!!.bannerCollId.visibility = View.GONE
        loadHistory()
    }

    private fun loadHistory() {
        // A new adapter is created on every call, so a reload after a delete binds a fresh adapter
        // rather than diffing against the old one.
        adapter = MessageAdapterDiffUtils(this)
        // Dispatchers.Main means getMessages, including its database cursor reads, still runs on
        // the UI thread.
        lifecycleScope.launch(Dispatchers.Main) {
            getMessages()
        }
    }

    private fun getValueRemoteConfig() {
        val configSettings = remoteConfigSettings {
            // A zero minimum interval makes each call fetch from the server instead of serving
            // cached values.
            minimumFetchIntervalInSeconds = 0
        }
        remoteConfig.setConfigSettingsAsync(configSettings)
        // The listener is scoped to this activity. The banner is loaded whether or not the fetch
        // succeeded, using whatever value is currently active for "collapsible_direct".
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    Log.d("zh", "Config parameters updated: ${task.result}")
                } else {
                    Log.d("zh", "Config parameters not updated")
                }
                Log.d("TAG", "getValueRemoteConfig: " + remoteConfig.getString("collapsible_direct") )
                val bannerAdUnitId: String =  remoteConfig.getString("collapsible_direct")
                CollapsibleBannerAd(this).loadBanner(binding!!.bannerCollId,bannerAdUnitId)
            }
    }


    private fun initDB() {
        // The table has a unique phone column. getMessages reads the row id from column 0 and the
        // phone from column 1.
        easyDB = EasyDB.init(this, "webtools")
            .setTableName("Chat")
            .addColumn("phone", "text", "unique")
            .doneTableColumn()
    }


    private fun clickEvent() {
        binding!!.backBtn.setOnClickListener {
            finish()
        }
        binding!!.sendBtn.setOnClickListener {
            sendMessage()
        }

        // Shows the compose layout and swaps the background, text and icon tint colours so the
        // chat button looks selected and the history button does not.
        binding!!.chatBtn.setOnClickListener {
            binding!!.layout1.visibility = View.VISIBLE
            binding!!.layout2.visibility = View.GONE
            binding?.chatBtn?.setBackgroundColor(
                ContextCompat.getColor(this, R.color.app_color)
            )
            binding?.historyBtn?.setBackgroundColor(
                ContextCompat.getColor(this, R.color.white)
            )
            binding?.chatBtn?.setTextColor(ContextCompat.getColor(this, R.color.white))

            binding?.historyBtn?.setTextColor(ContextCompat.getColor(this, R.color.app_color))

            var colorStateList =
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white))
            TextViewCompat.setCompoundDrawableTintList(binding!!.chatBtn, colorStateList)

            TextViewCompat.setCompoundDrawableTintList(
                binding!!.historyBtn,
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.app_color))
            )

        }

        // The mirror of the chat button: it shows the history layout, inverts the same colours,
        // then reloads the list.
        binding!!.historyBtn.setOnClickListener { v ->
            binding!!.layout1.visibility = View.GONE
            binding!!.layout2.visibility = View.VISIBLE
            binding?.chatBtn?.setBackgroundColor(
                ContextCompat.getColor(this, R.color.white)
            )
            binding?.historyBtn?.setBackgroundColor(
                ContextCompat.getColor(this, R.color.app_color)
            )
            binding?.chatBtn?.setTextColor(ContextCompat.getColor(this, R.color.app_color))
            TextViewCompat.setCompoundDrawableTintList(
                binding!!.chatBtn,
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.app_color))
            )

            binding?.historyBtn?.setTextColor(ContextCompat.getColor(this, R.color.white))
            TextViewCompat.setCompoundDrawableTintList(
                binding!!.historyBtn,
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white))
            )
            lifecycleScope.launch(Dispatchers.Main) {
                // The clicked button's window token is used to dismiss any keyboard left open from
                // the compose fields.
                hideKeyboard(v)
                getMessages()
            }
        }
    }

    fun hideKeyboard(view: View) {
        val inputMethodManager =
            view.context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun getMessages() {
        messageList.clear()
        // Rows are ordered by the first column, the id. The cursor is closed after the loop.
        val res = easyDB!!.getAllDataOrderedBy(0, false)
        while (res.moveToNext()) {
            val id = res.getInt(0)
            val phone = res.getString(1)!!
            val message = Message(id, phone)
            messageList.add(message)
        }
        res.close()

        // An empty table leaves the list hidden and shows animationView as the placeholder.
        if (messageList.isNotEmpty()) {
            adapter?.submitList(messageList)
            binding!!.historyList.adapter = adapter
            binding?.historyList?.visibility = View.VISIBLE
            binding!!.animationView.visibility = View.GONE
        } else {
            binding?.historyList?.visibility = View.GONE
            binding!!.animationView.visibility = View.VISIBLE
        }
    }

    private fun sendMessage() {
        // The country code comes without a plus sign, so code "91" and phone "9876543210" are
        // stored as "+919876543210".
        val code = binding!!.ccp.selectedCountryCode
        var phone: String = binding!!.phoneNumberEt.text.toString().trim()
        var message = binding!!.enterText.text.toString().trim()

        // The phone is checked before the message, so only the first missing field is reported.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "Enter phone number", Toast.LENGTH_SHORT).show()
        } else if (TextUtils.isEmpty(message)) {
            Toast.makeText(this, "Enter message", Toast.LENGTH_SHORT).show()
        } else {
            // The number is saved before checking whether WhatsApp is installed, so it enters the
            // history even when the send cannot open.
            easyDB!!.addData("phone", "+$code" + phone).doneDataAdding()
            val pm = packageManager
            val sendIntent = Intent(Intent.ACTION_VIEW)
            try {
                // Only the message is URL-encoded, so "hi there" becomes "hi+there", while the
                // code and phone are appended as they are.
                val url = "https://api.whatsapp.com/send?phone=" + "+" + code + phone + "&text=" +
                        URLEncoder.encode(message, "UTF-8")
                // Restricting the intent to this package makes resolveActivity return null when
                // that app is absent, which selects the toast branch.
                sendIntent.setPackage("com.whatsapp")
                sendIntent.data = Uri.parse(url)
                if (sendIntent.resolveActivity(pm) != null) {
                    // The fields are cleared only when a matching activity was found, so the
                    // user's text stays put after the "install" toast.
                    clearFields()
                    startActivity(sendIntent)
                } else {
                    Toast.makeText(this, "Please install whatsapp", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun clearFields() {
        binding!!.phoneNumberEt.setText("")
        binding!!.enterText.setText("")
    }

    /**
     * rowId is passed straight to deleteRow, and the result is logged. loadHistory then rebuilds
     * the adapter and the list from the table.
     */
    override fun onItemDelete(rowId: Int) {
        Log.e("TAG", "rowId: $rowId")
        Log.e("TAG", "deleted: " + easyDB!!.deleteRow(rowId))
        loadHistory()
    }

    override fun onItemCopy(phone: String) {
        val clipboard: ClipboardManager =
            getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copies the phone as plain text, then confirms the copy with a toast.
        val clip = ClipData.newPlainText("label", phone)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(this, "Phone number copied!", Toast.LENGTH_SHORT).show()
    }
}

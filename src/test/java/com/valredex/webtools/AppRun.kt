package com.valredex.webtools

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.valredex.webtools.activities.MainActivity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.time.Duration

/** Runs the app as Android would: the launcher intent first, then each activity that the app starts. */
object AppRun {
    val context: Context get() = RuntimeEnvironment.getApplication()

    /** Online means a Wi-Fi transport on the active network; offline, no active network. */
    fun online(on: Boolean) {
        val cm = context.getSystemService(ConnectivityManager::class.java)
        if (on) {
            val caps = ShadowNetworkCapabilities.newInstance()
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        } else {
            shadowOf(cm).setDefaultNetworkActive(false)
            shadowOf(cm).setActiveNetworkInfo(null)
        }
    }

    fun <T : Activity> open(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Creates the launcher activity from the launcher intent. */
    fun launch(): LauncherActivity =
        open(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)

    /** MainActivity from the intent the splash fires. */
    fun home(): MainActivity = open(Intent(context, MainActivity::class.java))

    fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Opens the activity that [from] started last, or null when it started none. */
    fun <T : Activity> next(from: Activity): T? = shadowOf(from).nextStartedActivity?.let { open(it) }

    /** Lays [list] out on a phone-sized screen and clicks its item at [position], as a user would. */
    fun tap(list: RecyclerView, position: Int) {
        val spec = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
        list.measure(spec(1080), spec(1920))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** Saves a picture of the activity's window under target/screens. */
    fun snapshot(activity: Activity, name: String): File {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png")
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}

/*
 * Runs the app from launch as a walk, not a check: at each screen it prints the activity class,
 * saves a picture under target/screens, idles nine seconds and opens whatever that screen started.
 * The "online" system property picks the network state.
 */
package com.valredex.webtools

import android.app.Activity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The start command: runs the splash to the screen it opens, printing and picturing each screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        AppRun.online(System.getProperty("online") == "true")
        var screen: Activity? = AppRun.launch()
        var step = 0
        // The walk ends at the first screen that starts nothing. The final check requires at least
        // the splash and one screen after it.
        while (screen != null) {
            println("screen: ${screen.javaClass.name}")
            println("picture: " + AppRun.snapshot(screen, "${step++}-${screen.javaClass.simpleName}"))
            AppRun.idle(9)
            screen = AppRun.next(screen)
        }
        assertTrue(step >= 2)
    }
}

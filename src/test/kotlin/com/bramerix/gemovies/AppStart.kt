/*
 * Runs an end-to-end start against the stub server. It launches SplashActivity with the launcher
 * intent and waits for the splash's message. It then waits until the splash is finishing, launches
 * MainActivity from the Intent the splash started, and opens each remaining bottom tab. Every
 * screen is saved as a PNG, and its path is printed so the run can be inspected.
 */
package com.bramerix.gemovies

import android.app.Activity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.bramerix.gemovies.presentation.landing.activity.SplashActivity
import com.bramerix.gemovies.presentation.main.activity.MainActivity
import com.bramerix.gemovies.AppRun.nextStarted
import com.bramerix.gemovies.AppRun.waitFor
import com.bramerix.gemovies.AppRun.waitForText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: the stubs/ server, the base-URL setting pointed at it, then the app
 * from its launcher entry as a tap on the icon starts it. Each screen reached is saved as a PNG
 * under target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun shot(activity: Activity, name: String) {
        // Waiting for idle first means the picture shows the finished composition, not a frame
        // caught mid-update.
        compose.waitForIdle()
        println("screen: " + AppRun.screenshot(activity, name).absolutePath)
    }


    @Test
    fun start() {
        val server = AppRun.pointAtServer()
        println("stubs/ server: " + server.baseUrl())
        ActivityScenario.launch<SplashActivity>(AppRun.launcherIntent()).use { splash ->
            compose.waitForText("Servers are under maintenance tonight")
            splash.onActivity { shot(it, "1-splash") }
            // Polls isFinishing on the activity's thread because the splash decides on its own
            // when to move on; the wait fails after 15 s.
            compose.waitFor(15_000) {
                var finishing = false
                splash.onActivity { finishing = it.isFinishing }
                finishing
            }
            // Robolectric records startActivity without launching anything, so the recorded Intent
            // is launched here by hand, much as the system would.
            ActivityScenario.launch<MainActivity>(compose.nextStarted(splash)).use { main ->
                compose.waitForText("The Long Road")
                main.onActivity { shot(it, "2-main-home") }
                for ((tab, name) in listOf("Search" to "3-main-search", "Bookmark" to "4-main-bookmark", "Profile" to "5-main-profile")) {
                    // onAllNodesWithText with [0] avoids the single-node lookup, which fails when
                    // more than one node shows the tab's text.
                    compose.onAllNodesWithText(tab)[0].performClick()
                    compose.waitForIdle()
                    // No text is awaited on these tabs, so a fixed 2.5 s sleep gives their data
                    // time to load before the shot.
                    Thread.sleep(2500)
                    main.onActivity { shot(it, name) }
                }
            }
        }
    }
}

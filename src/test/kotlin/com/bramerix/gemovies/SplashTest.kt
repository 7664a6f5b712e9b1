package com.bramerix.gemovies

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.bramerix.gemovies.presentation.landing.activity.SplashActivity
import com.bramerix.gemovies.presentation.main.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.bramerix.gemovies.AppRun.waitFor
import com.bramerix.gemovies.AppRun.waitForText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J3-J6: region check, version check, server warning, then Main. */
@RunWith(RobolectricTestRunner::class)
class SplashTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun validRegion() = AppRun.server.setCountry("127.0.0.1", "IR")


    @Test
    fun validRegionShowsWarningChecksVersionThenOpensMain() {
        val server = AppRun.pointAtServer()
        // The server's request log is shared across tests, so only entries after this count belong
        // to this launch.
        val before = server.requests().size
        ActivityScenario.launch<SplashActivity>(AppRun.launcherIntent()).use { scenario ->
            compose.waitForText("Servers are under maintenance tonight")
            // Log entries read "METHOD uri token", so keeping the first two words gives, for
            // example, "GET /api/users/whereami/".
            val paths = server.requests().drop(before).map { it.split(" ").take(2).joinToString(" ") }
            assertTrue(paths.toString(), paths.containsAll(listOf("GET /api/users/whereami/", "POST /api/gemovies_app_version/")))
            // After the splash's wait, Main starts and the splash finishes.
            compose.waitFor(12_000) {
                var started = false
                scenario.onActivity { started = it.isFinishing }
                started
            }
            scenario.onActivity {
                assertEquals(MainActivity::class.java.name, shadowOf(it).nextStartedActivity.component?.className)
            }
        }
    }

    @Test
    fun regionOutsideIranAndIraqShowsVpnToast() {
        // DE is neither Iran nor Iraq, so whereami answers with a country outside the allowed
        // pair.
        AppRun.pointAtServer().setCountry("127.0.0.1", "DE")
        ActivityScenario.launch<SplashActivity>(AppRun.launcherIntent()).use {
            compose.waitFor(10_000) {
                ShadowToast.getTextOfLatestToast() == AppRun.app.getString(R.string.error_turnOffVpnShowContent)
            }
        }
    }

    @Test
    fun failedRegionCheckOffersRetryThatChecksAgain() {
        val server = AppRun.pointAtServer()
        // The first check fails to connect.
        AppRun.offline()
        ActivityScenario.launch<SplashActivity>(AppRun.launcherIntent()).use {
            compose.waitForText(AppRun.app.getString(R.string.label_retry))
            // The server is restored before the retry so that the second region check can reach
            // it.
            AppRun.pointAtServer()
            val before = server.requests().size
            compose.onNodeWithText(AppRun.app.getString(R.string.label_retry)).performClick()
            compose.waitFor(10_000) { server.requests().drop(before).any { it.contains("/users/whereami/") } }
        }
    }
}

/*
 * Checks the app's start. The user token is a UUID that every request carries and that a second
 * onCreate keeps. A theme and language stored before launch reach the activity's view model and
 * the system's app locales.
 */
package com.bramerix.gemovies

import android.app.LocaleManager
import android.os.LocaleList
import androidx.test.core.app.ActivityScenario
import com.bramerix.gemovies.core.utils.ui.BaseActivity
import com.bramerix.gemovies.presentation.application.Application
import com.bramerix.gemovies.presentation.landing.activity.SplashActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.UUID

/** J1 and J2: the start makes and keeps a user token, and the stored theme and language apply. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun firstStartMakesTokenThatEveryRequestCarriesAndLaterStartsKeep() {
        val server = AppRun.pointAtServer()
        val token = runBlocking { AppRun.app.fetchUserToken() }!!
        // UUID.fromString throws for any text not in UUID form, which fails the test.
        UUID.fromString(token)
        ActivityScenario.launch<SplashActivity>(AppRun.launcherIntent()).use {
            // A region-check request on the server means the splash has begun its network calls
            // with the token in place.
            AppRun.waitUntil(what = "region check") { AppRun.requestsTo("/users/whereami/").isNotEmpty() }
        }
        // The server logs each request as "METHOD uri token", with the token taken from the
        // UUID-MOBILE header. A request without the header would log "null", so every entry ending
        // in this token shows every request carried it.
        assertTrue(server.requests().all { it.endsWith(" $token") })
        // A second start finds the user and keeps the same identity.
        AppRun.app.onCreate()
        assertEquals(token, runBlocking { AppRun.app.fetchUserToken() })
    }

    @Test
    fun storedThemeAndLanguageReachEveryActivity() {
        AppRun.pointAtServer()
        val app: Application = AppRun.app
        val preferences = com.bramerix.gemovies.data.application.AppPreferencesModule.provideAppPreferences(app)
        runBlocking {
            // Each toggle flips the stored value once. The assertions below expect a dark theme
            // and en, so the stored defaults must be the opposite of those.
            preferences.toggleDarkTheme()
            preferences.toggleLanguageTag()
        }
        ActivityScenario.launch<SplashActivity>(AppRun.launcherIntent()).use { scenario ->
            AppRun.waitUntil(what = "stored language") {
                // The language counts as applied once the system's application locales hold
                // exactly en.
                app.getSystemService(LocaleManager::class.java).applicationLocales == LocaleList.forLanguageTags("en")
            }
            // The parameter is typed as BaseActivity, so SplashActivity must extend it for this to
            // compile, and baseViewModel comes from there.
            scenario.onActivity { activity: BaseActivity ->
                assertTrue(activity.baseViewModel.isDarkThemeState.value)
                assertEquals("en", activity.baseViewModel.languageTagState)
            }
        }
    }
}

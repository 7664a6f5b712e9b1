/*
 * Shared Robolectric helpers for the app tests. They provide a lazily started stub ApiServer, and
 * setup that points both the stored base URL and the live Application.currentBaseUrl at it and
 * resets language and theme. They also provide polling waits that idle the main looper between
 * checks. Every wait rests on waitUntil, and the Compose variants add waitForIdle before each
 * check. The helpers also find the launcher intent, filter the server's recorded requests and save
 * window screenshots.
 */
package com.bramerix.gemovies

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import com.bramerix.gemovies.presentation.application.Application
import com.bramerix.gemovies.stubs.ApiServer
import java.io.File
import kotlinx.coroutines.flow.first
import org.robolectric.Shadows.shadowOf

/**
 * Test helper: one stubs/ server for the run, the app's base-URL setting pointed at it, and a wait
 * that keeps the main looper turning while the app's IO work runs.
 */
object AppRun {
    /**
     * by lazy starts the server on first use only, so every test in the same process shares one
     * server and its list of recorded requests.
     */
    val server: ApiServer by lazy { ApiServer(File("stubs/server/data.json")).start() }

    val app: Application get() = ApplicationProvider.getApplicationContext()

    /** Points the base_url setting at the server, as a user's setting would, before a screen opens. */
    fun pointAtServer(): ApiServer {
        setBaseUrl(server.baseUrl())
        // Application.onCreate reads the setting into currentBaseUrl; Robolectric made the
        // Application before the test could write the setting.
        Application.currentBaseUrl = server.baseUrl()
        // The stored settings live in one DataStore per process: each test starts from the defaults.
        val preferences = com.bramerix.gemovies.data.application.AppPreferencesModule.provideAppPreferences(app)
        // runBlocking holds the test until both writes finish, before any screen starts. Each call
        // is a toggle, so it runs only when the current value differs from the wanted one:
        // language tag fa and the light theme.
        kotlinx.coroutines.runBlocking {
            if (preferences.getLanguageTag() != "fa") preferences.toggleLanguageTag()
            if (preferences.isDarkTheme().first()) preferences.toggleDarkTheme()
        }
        // The app's default language is already applied, so no screen is recreated at its start.
        app.getSystemService(android.app.LocaleManager::class.java).applicationLocales =
            android.os.LocaleList.forLanguageTags("fa")
        return server
    }

    /** Writes the app's base_url setting, which each request reads. */
    fun setBaseUrl(url: String) = app.getSharedPreferences("Setting_sharePref", Context.MODE_PRIVATE).edit()
        .putString("base_url", url).commit()

    /** Nothing listens on port 1, so the app's next calls fail to connect. */
    fun offline() = setBaseUrl("http://127.0.0.1:1/api/")

    /** Keeps the main looper turning for [ms], so late work, such as a post, has its chance. */
    fun settle(ms: Long) {
        // The condition turns true only after end has passed, and the extra second of timeout
        // keeps waitUntil from failing first. For settle(1_000), the looper is idled for about 1
        // s, and the check would throw only after 2 s.
        val end = System.currentTimeMillis() + ms
        waitUntil(ms + 1_000, "settle") { System.currentTimeMillis() > end }
    }

    /** The Intent a tap on the launcher icon sends. */
    fun launcherIntent(): Intent =
        app.packageManager.getLaunchIntentForPackage(app.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    fun waitUntil(timeoutMs: Long = 10_000, what: String = "condition", condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        // The condition is checked before the clock, so one that already holds returns without
        // idling. Each failed check idles the main looper and then sleeps 20 ms, giving background
        // IO time to move on.
        while (!condition()) {
            // check throws IllegalStateException carrying the label, for example timed out waiting
            // for settle.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Waits while the main looper and the compositions run, until the condition holds. */
    fun ComposeTestRule.waitFor(timeoutMs: Long = 15_000, condition: () -> Boolean) = waitUntil(timeoutMs) {
        // waitForIdle lets pending recompositions and the Compose clock settle before each test of
        // the condition.
        waitForIdle()
        condition()
    }

    /** Waits until a node shows the text. */
    fun ComposeTestRule.waitForText(text: String, timeoutMs: Long = 15_000) = waitFor(timeoutMs) {
        onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    /** The next Intent that the screen started, waited for while the app runs. */
    fun <A : android.app.Activity> ComposeTestRule.nextStarted(scenario: androidx.test.core.app.ActivityScenario<A>): Intent {
        // nextStartedActivity removes the Intent it returns, so the Intent is kept in next the
        // first time one appears. onActivity runs the block on the activity's thread.
        var next: Intent? = null
        waitFor(10_000) {
            scenario.onActivity { next = shadowOf(it).nextStartedActivity }
            next != null
        }
        // waitFor throws when it times out, so next is non-null by the time this line runs.
        return next!!
    }

    /** Requests the server saw for a path, as "METHOD uri token". */
    fun requestsTo(path: String) = server.requests().filter { it.split(" ")[1].contains(path) }

    /** Draws the activity's window into target/screens/NAME.png. */
    fun screenshot(activity: android.app.Activity, name: String): File {
        val root = activity.window.decorView
        // coerceAtLeast(1) keeps createBitmap from throwing on a window that has not been laid out
        // and has width or height 0; such a window gives a 1 px image.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // mkdirs creates target/screens on the first shot. PNG is lossless, so the quality value
        // 100 has no effect.
        val out = File("target/screens/$name.png").apply { parentFile.mkdirs() }
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return out
    }
}

/*
 * Drives MainActivity through Compose against the shared stub server in AppRun. The update tests
 * first run SplashActivity so the version answer is stored, then open Main, which reads it and
 * shows either a dialog or a toast. The tab tests choose the start tab by an extra or a deep link.
 * The Home tests click rows and check the intent Main starts next, not the target screen. The
 * server's state outlasts a test, so the After hook puts isForce back to false.
 */
package com.bramerix.gemovies

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.bramerix.gemovies.presentation.content.activity.ContentActivity
import com.bramerix.gemovies.presentation.landing.activity.SplashActivity
import com.bramerix.gemovies.presentation.main.activity.MainActivity
import com.bramerix.gemovies.presentation.paginate.activity.PaginateActivity
import com.bramerix.gemovies.presentation.player.activity.PlayerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.bramerix.gemovies.AppRun.nextStarted
import com.bramerix.gemovies.AppRun.waitFor
import com.bramerix.gemovies.AppRun.waitForText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** J7-J11: update prompt, bottom tabs, Home's movie, series and channel tabs. */
@RunWith(RobolectricTestRunner::class)
class MainTest {
    /**
     * The empty rule launches no activity; each test launches its own through ActivityScenario,
     * and the rule finds whatever Compose content is on screen.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun offerNoForcedUpdate() {
        AppRun.server.version().put("isForce", false)
    }


    /**
     * With no extras, Main opens on its default Home tab.
     */
    private fun openMain(intent: Intent = Intent(AppRun.app, MainActivity::class.java)) =
        ActivityScenario.launch<MainActivity>(intent)


    /** The splash stores what gemovies_app_version/ answers; Main reads it. */
    private fun storeVersionCheck() {
        // Only requests made after this count belong to this splash launch.
        val before = AppRun.server.requests().size
        // use closes the splash before Main is opened.
        ActivityScenario.launch<SplashActivity>(AppRun.launcherIntent()).use {
            // The wait ends once a new request contains /system_message/; by then the version
            // answer is taken as stored.
            compose.waitFor(15_000) {
                AppRun.server.requests().drop(before).any { it.contains("/system_message/") }
            }
        }
    }

    @Test
    fun storedUpdateOffersDownloadOfItsLink() {
        AppRun.pointAtServer()
        storeVersionCheck()
        openMain().use { main ->
            compose.waitForText("A new version is available")
            compose.onNodeWithText("Download").performClick()
            // nextStarted hands back the intent Main started after the click.
            val open = compose.nextStarted(main)
            assertEquals(Intent.ACTION_VIEW, open.action)
            // The link is the one in the stub server's version answer.
            assertEquals("https://downloads.example/gemovies-14.apk", open.dataString)
        }
    }

    @Test
    fun storedForcedUpdateShowsLongToast() {
        // isForce is set before the splash runs, so the stored answer is a forced one.
        AppRun.pointAtServer().version().put("isForce", true)
        storeVersionCheck()
        openMain().use {
            // A forced update shows a toast instead of the dialog; it is polled for up to 10 s.
            compose.waitFor(10_000) {
                ShadowToast.getTextOfLatestToast() == AppRun.app.getString(R.string.msg_messageForceUpdate)
            }
        }
    }

    @Test
    fun tabsSwitchAndTabTypeOpensItsTab() {
        AppRun.pointAtServer()
        // "Profile" in tab_type opens the profile tab, which shows the not-logged-in title because
        // no user is signed in.
        openMain(Intent(AppRun.app, MainActivity::class.java).putExtra("tab_type", "Profile")).use {
            compose.waitForText(AppRun.app.getString(R.string.msg_notLoginTitle))
            compose.onNodeWithText("Search").performClick()
            compose.waitForText(AppRun.app.getString(R.string.label_placeholderSearch))
        }
        openMain(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("gemovies://main?tab_type=Bookmark"))
            .setClass(AppRun.app, MainActivity::class.java)).use {
            compose.waitForText(AppRun.app.getString(R.string.msg_noItemBookmarkedTitle))
        }
    }

    @Test
    fun movieRowsOpenTitleAndMore() {
        AppRun.pointAtServer()
        openMain().use { main ->
            compose.waitForText("The Long Road")
            compose.onNodeWithText("The Long Road").performClick()
            val detail = compose.nextStarted(main)
            assertEquals(ContentActivity::class.java.name, detail.component?.className)
            // 101 and "movie" are the stub data's id and type for this title.
            assertEquals(101L, detail.getLongExtra("imdb_id", -1))
            assertEquals("movie", detail.getStringExtra("content_type"))
            // The first "More" belongs to the Drama row, as the title and url below show.
            compose.onAllNodesWithText(AppRun.app.getString(R.string.label_more))[0].performClick()
            val more = compose.nextStarted(main)
            assertEquals(PaginateActivity::class.java.name, more.component?.className)
            assertEquals("Drama", more.getStringExtra("title"))
            // The url is built on the server's base URL, so the paged list asks the same stub for
            // the genre.
            assertEquals(AppRun.server.baseUrl() + "list/genre/1/", more.getStringExtra("url"))
        }
    }

    @Test
    fun seriesAndChannelTabs() {
        AppRun.pointAtServer()
        openMain().use { main ->
            compose.onNodeWithText(AppRun.app.getString(R.string.label_serie)).performClick()
            compose.waitForText("Harbor Lights")
            // Choosing the series tab makes Home request titles with movie_type=serie.
            assertTrue(AppRun.requestsTo("movie_type=serie").isNotEmpty())
            compose.onNodeWithText(AppRun.app.getString(R.string.label_channel)).performClick()
            compose.waitForText("News One")
            compose.onNodeWithText("News One").performClick()
            val player = compose.nextStarted(main)
            assertEquals(PlayerActivity::class.java.name, player.component?.className)
            // A channel goes straight to the player with its stream link, marked live, with no
            // detail screen in between.
            assertEquals(AppRun.server.baseUrl() + "media/live-news.wav", player.getStringExtra("video_link"))
            assertTrue(player.getBooleanExtra("is_live", false))
            assertEquals("News One", player.getStringExtra("content_title"))
        }
    }
}

/*
 * Robolectric tests of ContentActivity, opened by imdb_id and content_type against the stub
 * server. Each test drives the detail screen through Compose and reads the user's state back from
 * the server. The tests also check the Intents the screen starts for login, purchase, playing,
 * download, cast and genre pages. AppRun.offline swaps in an unreachable base URL mid-test to
 * exercise the failure paths, and pointAtServer restores the real one.
 */
package com.bramerix.gemovies

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import com.bramerix.gemovies.AppRun.nextStarted
import com.bramerix.gemovies.AppRun.waitFor
import com.bramerix.gemovies.AppRun.waitForText
import com.bramerix.gemovies.presentation.content.activity.ContentActivity
import com.bramerix.gemovies.presentation.main.activity.MainActivity
import com.bramerix.gemovies.presentation.paginate.activity.CastActivity
import com.bramerix.gemovies.presentation.paginate.activity.PaginateActivity
import com.bramerix.gemovies.presentation.player.activity.PlayerActivity
import com.bramerix.gemovies.stubs.ApiServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** J17-J23: movie and series detail, bookmark, like, links, download, and what they open. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ContentTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Launches with the two extras the screen reads; the tests pass movie for films and serie for
     * series.
     */
    private fun open(imdbId: Long, type: String) = ActivityScenario.launch<ContentActivity>(
        Intent(AppRun.app, ContentActivity::class.java).putExtra("imdb_id", imdbId).putExtra("content_type", type)
    )


    /**
     * Finds the server's record for the token the app has stored; the !! fails the test if no
     * token has been saved yet.
     */
    private fun user(server: ApiServer) = server.user(runBlocking { AppRun.app.fetchUserToken() }!!)

    /** Clicks through the node's click action, as cards below the fold are not placed on screen. */
    private fun click(text: String) {
        // Sending OnClick through semantics needs no on-screen position, whereas performClick
        // injects a touch at the node's bounds.
        compose.onAllNodesWithText(text)[0].performSemanticsAction(SemanticsActions.OnClick)
    }

    @Test
    fun movieDetailShowsServerDataAndRetryLeavesTheErrorPage() {
        AppRun.pointAtServer()
        // Going offline before opening makes the first load fail, so the retry page is shown.
        AppRun.offline()
        open(101, "movie").use {
            compose.waitForText(AppRun.app.getString(R.string.label_retry))
            // The server is restored before the retry tap, so the load that the retry triggers
            // succeeds.
            AppRun.pointAtServer()
            compose.onNodeWithText(AppRun.app.getString(R.string.label_retry)).performClick()
            compose.waitForText("The Long Road")
            for (shown in listOf("Drama", "Ava Stone", "Omid Farahani", "A father and son cross the country.", "Road Home")) {
                compose.waitForText(shown)
            }
            // No retry node remains, which shows the error page was replaced rather than merely
            // covered.
            assertEquals(0, compose.onAllNodesWithText(AppRun.app.getString(R.string.label_retry)).fetchSemanticsNodes().size)
            // A pull to refresh that fails: one toast, and the movie stays on screen.
            AppRun.offline()
            // A swipe from 30% to 90% of the root's height is enough to trigger pull to refresh.
            compose.onRoot().performTouchInput { swipeDown(startY = height * 0.3f, endY = height * 0.9f) }
            compose.waitFor { ShadowToast.getTextOfLatestToast() == AppRun.app.getString(R.string.error_failNetwork) }
            compose.waitForText("The Long Road")
            // Any second toast in the following second would push the count to 2 and fail the
            // check.
            AppRun.settle(1_000)
            assertEquals(1, ShadowToast.shownToastCount())
        }
    }

    @Test
    fun seriesDetailShowsSeasonsAndEpisodes() {
        AppRun.pointAtServer()
        open(201, "serie").use {
            compose.waitForText("Harbor Lights")
            compose.waitForText("Season 2")
            compose.waitForText("1. Arrival")
            compose.waitForText("Office Hours")
            // The series' episode list was fetched by a request to its own episodes path.
            assertTrue(AppRun.requestsTo("/series/201/episodes/").isNotEmpty())
        }
    }

    @Test
    fun bookmarkAndLikeChangeOnServerAndScreen() {
        val server = AppRun.pointAtServer()
        open(102, "movie").use {
            compose.waitForText("Road Home")
            // The second node described as IconBack is the one tapped; the wait below shows that
            // it adds item 102 to the server's bookmarks.
            compose.onAllNodesWithContentDescription("IconBack")[1].performClick()
            // This polls the server's record, so the test passes only once the request has
            // actually arrived.
            compose.waitFor { user(server).bookmarks.contains(102L) }
            click("Like")
            compose.waitFor { user(server).likes[102L] == true }
        }
    }

    @Test
    fun playOffersLoginThenPurchaseThenQualitiesAndDownload() {
        // The same movie is opened three times with the user's server flags raised in turn. Logged
        // out, the screen offers login; logged in without premium, it offers purchase; with
        // premium, it lists qualities.
        val server = AppRun.pointAtServer()
        open(101, "movie").use { content ->
            compose.waitForText("Play")
            click("Play")
            compose.waitForText(AppRun.app.getString(R.string.label_login))
            click(AppRun.app.getString(R.string.label_login))
            val profile = compose.nextStarted(content)
            assertEquals(MainActivity::class.java.name, profile.component?.className)
            // Login sends the user to MainActivity with tab_type set to Profile.
            assertEquals("Profile", profile.getStringExtra("tab_type"))
        }
        user(server).login = true
        open(101, "movie").use { content ->
            compose.waitForText("Play")
            click("Play")
            compose.waitForText(AppRun.app.getString(R.string.label_purchaseSubscribe))
            click(AppRun.app.getString(R.string.label_purchaseSubscribe))
            // The purchase button opens an Intent whose data is the link string resource.
            assertEquals(AppRun.app.getString(R.string.link_purchase_subscribe_telegram), compose.nextStarted(content).dataString)
        }
        user(server).premium = true
        open(101, "movie").use { content ->
            compose.waitForText("Play")
            click("Play")
            compose.waitForText("1080p")
            click("1080p")
            val player = compose.nextStarted(content)
            assertEquals(PlayerActivity::class.java.name, player.component?.className)
            // The link is the server's base URL plus the media path, for example
            // media/101-movie-1080.mp4 for movie 101 at 1080p. The resolution extra carries 1080
            // without the p.
            assertEquals(server.baseUrl() + "media/101-movie-1080.mp4", player.getStringExtra("video_link"))
            assertEquals("1080", player.getStringExtra("resolution"))
            assertEquals(101L, player.getLongExtra("imdb_id", 0))
            // Play is clicked again to bring the quality choices back, this time for downloading.
            click("Play")
            compose.waitForText("720p")
            compose.onAllNodesWithText("Download")[0].performClick()
            val download = compose.nextStarted(content)
            // Download goes out as a chooser, and its EXTRA_INTENT carries the 720p file URL as
            // data.
            assertEquals(Intent.ACTION_CHOOSER, download.action)
            val target = download.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(server.baseUrl() + "media/101-movie-720.mp4", target.dataString)
        }
    }

    @Test
    fun episodePlaysWithItsSeasonAndNumber() {
        val server = AppRun.pointAtServer()
        // The lastWatch key is series and episode, 201:2012. Its second value, 300, reaches the
        // player below as 300_000, that is, multiplied by 1000.
        user(server).apply { login = true; premium = true; lastWatch["201:2012"] = longArrayOf(1500, 300) }
        open(201, "serie").use { content ->
            compose.waitForText("2. Storm")
            click("2. Storm")
            compose.waitForText("720p")
            click("720p")
            val player = compose.nextStarted(content)
            assertEquals(2012L, player.getLongExtra("episode_id", 0))
            // Episode 2012 is season 1, number 2, which matches the s1e2 part of the media path.
            assertEquals(1, player.getIntExtra("season_number", 0))
            assertEquals(2, player.getIntExtra("episode_number", 0))
            assertEquals(server.baseUrl() + "media/201-s1e2-720.mp4", player.getStringExtra("video_link"))
            assertEquals(300_000L, player.getLongExtra("last_watch_time", -1))
            // The next episode's time can't be fetched: it starts from the beginning, not at episode 2's time.
            click("1. Arrival")
            compose.waitForText("720p")
            // Going offline just before the second quality tap makes the lookup of episode 1's
            // time fail. last_watch_time is then 0, not episode 2's 300_000.
            AppRun.offline()
            click("720p")
            assertEquals(0L, compose.nextStarted(content).getLongExtra("last_watch_time", -1))
        }
    }

    @Test
    fun recommendationCastAndGenreOpenTheirs() {
        AppRun.pointAtServer()
        open(101, "movie").use { content ->
            compose.waitForText("Ava Stone")
            click("Ava Stone")
            val cast = compose.nextStarted(content)
            assertEquals(CastActivity::class.java.name, cast.component?.className)
            // The cast card passes its id, 7 in the stub data, as cast_id.
            assertEquals(7L, cast.getLongExtra("cast_id", 0))
            click("Drama")
            val genre = compose.nextStarted(content)
            assertEquals(PaginateActivity::class.java.name, genre.component?.className)
            // Genre 1 opens PaginateActivity with a list URL built on the current base URL.
            assertEquals(AppRun.server.baseUrl() + "list/genre/1/", genre.getStringExtra("url"))
            compose.waitForText("Quiet Rooms")
            // No new Intent is read here; the check is that the second title's overview appears on
            // this screen.
            click("Quiet Rooms")
            compose.waitForText("A family keeps a secret.")
        }
    }
}

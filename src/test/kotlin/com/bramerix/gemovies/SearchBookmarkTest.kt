/*
 * Drives MainActivity's Search and Bookmark tabs against the test server. It covers search with
 * empty submits, paging, a page request that never answers, search history, discovery cards and
 * bookmarks. A second loopback server answers one request by copying the stub server's reply, then
 * holds every later connection open. This leaves a page request pending while the test points the
 * app back at the stub server and searches again. Detail and list screens are checked through the
 * intent that nextStarted returns.
 */
package com.bramerix.gemovies

import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.core.app.ActivityScenario
import com.bramerix.gemovies.AppRun.nextStarted
import com.bramerix.gemovies.AppRun.waitFor
import com.bramerix.gemovies.AppRun.waitForText
import com.bramerix.gemovies.presentation.content.activity.ContentActivity
import com.bramerix.gemovies.presentation.main.activity.MainActivity
import com.bramerix.gemovies.presentation.paginate.activity.PaginateActivity
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URL
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** J12-J14: search with pages and history, discovery on the idle tab, the caller's bookmarks. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SearchBookmarkTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun openTab(tab: String) = ActivityScenario.launch<MainActivity>(
        Intent(AppRun.app, MainActivity::class.java).putExtra("tab_type", tab)
    )


    /**
     * Text replacement overwrites the whole field rather than appending, and the IME action then
     * submits it as a search.
     */
    private fun search(text: String) {
        compose.onNode(hasSetTextAction()).performTextReplacement(text)
        compose.onNode(hasSetTextAction()).performImeAction()
    }

    /**
     * The match is a substring match but case-sensitive, so "road" matches a history entry "road"
     * but not the title "Winter Road".
     */
    private fun count(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().size

    /**
     * The server thread appends held sockets while the test thread reads the list, so a
     * copy-on-write list lets both run without locking.
     */
    private val unanswered = java.util.concurrent.CopyOnWriteArrayList<java.net.Socket>()

    /** A server that answers its first request from the stubs/ server and holds each later one unanswered. */
    private fun answersOnce(): ServerSocket {
        val socket = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))
        thread(isDaemon = true) {
            socket.accept().use { client ->
                val path = client.getInputStream().bufferedReader().readLine().split(" ")[1]
                val body = URL(AppRun.server.baseUrl().substringBefore("/api/") + path).readBytes()
                client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: ${body.size}\r\nConnection: close\r\n\r\n".toByteArray() + body)
            }
            // Later connections are kept without reading or replying, so the client waits on them.
            // Once the socket is closed, accept throws and runCatching ends the loop and the
            // thread.
            runCatching { while (true) unanswered += socket.accept() }
        }
        return socket
    }

    @Test
    fun searchShowsMatchesAddsNextPageAndKeepsHistory() {
        AppRun.pointAtServer()
        openTab("Search").use { main ->
            compose.waitForText("Tears")
            compose.onNode(hasSetTextAction()).performClick()
            search("road")
            compose.waitForText("Winter Road")
            // The stub server's search lowercases both sides, so "road" finds "Winter Road" but
            // not "Harbor Lights".
            assertEquals(0, count("Harbor Lights"))
            // An empty submit clears the results.
            search("")
            compose.waitFor { count("Winter Road") == 0 }
            // A second page that never comes, then a new search: its own second page still loads.
            val slow = answersOnce()
            AppRun.setBaseUrl("http://127.0.0.1:${slow.localPort}/api/")
            // The first page comes through the slow server's one answer. The grid's request for
            // the second page is then held, which the wait below detects through unanswered.
            search("o")
            compose.waitFor { count("The Long Road") == 1 && unanswered.isNotEmpty() }
            // The page request's first emission reaches the view model before the next search.
            Thread.sleep(300)
            compose.waitForIdle()
            // Pointing back at the stub server lets the next search load both of its pages.
            AppRun.setBaseUrl(AppRun.server.baseUrl())
            // Six titles hold an "o": the first page has four, the grid asks for the second.
            search("o")
            compose.waitFor { count("Office Hours") + count("Harbor Lights") == 2 }
            slow.close()
            // After the slow server closes, the first page's title must still appear exactly once,
            // so no late result was added twice.
            compose.waitFor { count("The Long Road") == 1 }
            compose.onNodeWithText("Quiet Rooms").performClick()
            // The started detail must carry Quiet Rooms's id from the server data, 105; -1 is the
            // fallback when the extra is missing.
            assertEquals(105L, compose.nextStarted(main).getLongExtra("imdb_id", -1))
            // History: newest first; a tap fills the query; a swipe deletes.
            Thread.sleep(600)
            compose.onNode(hasSetTextAction()).performClick()
            // Because count is case-sensitive, the single "road" match is the history entry from
            // the first search.
            compose.waitFor { count("road") == 1 }
            compose.onAllNodesWithText("road")[0].performTouchInput { swipeLeft() }
            compose.waitFor { count("road") == 0 }
        }
    }

    @Test
    fun discoveryCardsOpenTheirLists() {
        AppRun.pointAtServer()
        openTab("Search").use { main ->
            compose.waitForText("Tears")
            compose.onNodeWithText("Tears").performClick()
            val list = compose.nextStarted(main)
            // A discovery card opens PaginateActivity with the card's title as the title extra.
            assertEquals(PaginateActivity::class.java.name, list.component?.className)
            assertEquals("Tears", list.getStringExtra("title"))
        }
    }

    @Test
    fun bookmarksListTheCallersTitlesOrShowEmptyState() {
        val server = AppRun.pointAtServer()
        // A new user's server record has no bookmarks, so the first launch must show the empty
        // state.
        openTab("Bookmark").use {
            compose.waitForText(AppRun.app.getString(R.string.msg_noItemBookmarkedTitle))
        }
        // The token is the UUID-MOBILE value the app sends, and the server keys this user's
        // bookmarks by it. Bookmarks added here appear in the second launch.
        val token = runBlocking { AppRun.app.fetchUserToken() }!!
        server.user(token).bookmarks.addAll(listOf(101L, 201L))
        openTab("Bookmark").use { main ->
            compose.waitForText("Harbor Lights")
            compose.onNodeWithText("Harbor Lights").performClick()
            val detail = compose.nextStarted(main)
            assertEquals(ContentActivity::class.java.name, detail.component?.className)
            assertEquals(201L, detail.getLongExtra("imdb_id", -1))
            // Harbor Lights is id 201, and its content_type extra is serie.
            assertEquals("serie", detail.getStringExtra("content_type"))
        }
    }
}

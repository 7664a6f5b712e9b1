package com.bramerix.gemovies

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.media3.common.C
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import com.bramerix.gemovies.presentation.player.activity.PlayerActivity
import com.bramerix.gemovies.stubs.ApiServer
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J26-J30: playback with subtitles, dubs, resume and watch time; a live channel. */
@RunWith(RobolectricTestRunner::class)
class PlayerTest {

    private fun movie(server: ApiServer, lastWatchMs: Long) = Intent(AppRun.app, PlayerActivity::class.java)
        .putExtra("video_link", server.baseUrl() + "media/101-movie-720.mp4").putExtra("imdb_id", 101L)
        .putExtra("resolution", "720").putExtra("content_type", "movie").putExtra("last_watch_time", lastWatchMs)
        .putExtra("is_live", false).putExtra("content_title", "The Long Road")

    private fun player(activity: Activity) = activity.findViewById<PlayerView>(R.id.playerView).player!!

    private fun ActivityScenario<PlayerActivity>.waitFor(what: String, condition: (PlayerActivity) -> Boolean) =
        AppRun.waitUntil(15_000, what) {
            var met = false
            onActivity { met = condition(it) }
            met
        }

    private fun ActivityScenario<PlayerActivity>.click(id: Int) = onActivity { it.findViewById<android.view.View>(id).performClick() }

    @Test
    fun movieFetchesListsOffersResumeAndPostsWatchTimeOnExit() {
        val server = AppRun.pointAtServer()
        val token = runBlocking { AppRun.app.fetchUserToken() }!!
        val scenario = ActivityScenario.launch<PlayerActivity>(movie(server, 95_000))
        val paths = server.requests().map { it.split(" ")[1] }
        scenario.waitFor("media source") { player(it).duration == 120_000L }
        val calls = server.requests().map { it.split(" ")[1].substringBefore("?") }
        assertTrue(calls.toString(), calls.indexOf("/api/movie/101/subtitle/") < calls.indexOf("/api/movie/101/double/"))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(AppRun.app.getString(R.string.msg_lastWatchSuggestion).format("01:35"),
            dialog.findViewById<TextView>(R.id.tv_title_lastWatchSuggestionDialog).text.toString())
        dialog.findViewById<TextView>(R.id.tv_continue_lastWatchSuggestionDialog).performClick()
        scenario.waitFor("resumed position") { player(it).currentPosition >= 95_000L }
        scenario.close()
        AppRun.waitUntil(what = "watch time") { server.user(token).lastWatch.containsKey("101:0") }
        // Posted from the player as it was at exit: the media's length and a position past the resume point.
        val (duration, position) = server.user(token).lastWatch["101:0"]!!.toList()
        assertEquals(120L, duration)
        assertTrue("position $position", position in 95L..120L)
    }

    @Test
    fun tracksAreListedSelectedAndTurnedOffAndSizeAndResizeChange() {
        val server = AppRun.pointAtServer()
        ActivityScenario.launch<PlayerActivity>(movie(server, 0)).use { scenario ->
            scenario.waitFor("text tracks") { activity ->
                player(activity).currentTracks.groups.count { it.type == C.TRACK_TYPE_TEXT } == 2
            }
            scenario.click(R.id.ib_subtitle_playerController)
            val subtitles = ShadowDialog.getLatestDialog()
            val list = subtitles.findViewById<RecyclerView>(R.id.recyclerViewSubtitle)
            assertEquals(2, list.adapter!!.itemCount)
            scenario.click(R.id.ib_audioTrack_playerController)
            val audio = ShadowDialog.getLatestDialog()
            assertEquals(2, audio.findViewById<RecyclerView>(R.id.recyclerViewAudioTrack).adapter!!.itemCount)
            audio.findViewById<TextView>(R.id.tv_off_audioTrackDialog).performClick()
            scenario.onActivity { activity ->
                val parameters = (player(activity) as androidx.media3.exoplayer.ExoPlayer).trackSelector!!.parameters
                assertTrue((parameters as androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters)
                    .getRendererDisabled(C.TRACK_TYPE_AUDIO))
            }
            scenario.click(R.id.ib_resize_playerController)
            scenario.onActivity {
                assertEquals(androidx.media3.ui.AspectRatioFrameLayout.RESIZE_MODE_FILL,
                    it.findViewById<PlayerView>(R.id.playerView).resizeMode)
            }
        }
    }

    @Test
    fun localSubtitleFileJoinsTheMediaSource() {
        val server = AppRun.pointAtServer()
        val file = File(AppRun.app.filesDir, "mine.srt").apply { writeText("1\n00:00:01,000 --> 00:00:02,000\nmine\n") }
        ActivityScenario.launch<PlayerActivity>(movie(server, 0)).use { scenario ->
            scenario.waitFor("text tracks") { activity ->
                player(activity).currentTracks.groups.count { it.type == C.TRACK_TYPE_TEXT } == 2
            }
            // What the file picker hands back. (The picker itself needs the device's external
            // storage, which Robolectric does not have.)
            scenario.onActivity {
                val viewModel = androidx.lifecycle.ViewModelProvider(it)[
                    com.bramerix.gemovies.presentation.player.viewmodel.PlayerViewModel::class.java]
                viewModel.addLocalSubtitle(Uri.parse(file.absolutePath), file.name, true)
            }
            scenario.waitFor("local track") { activity ->
                player(activity).currentTracks.groups.count { it.type == C.TRACK_TYPE_TEXT } == 3 &&
                    player(activity).playWhenReady
            }
            scenario.click(R.id.ib_subtitle_playerController)
            assertEquals(3, ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerViewSubtitle).adapter!!.itemCount)
        }
    }

    @Test
    fun liveChannelPlaysAtOnceWithNoCalls() {
        val server = AppRun.pointAtServer()
        val before = server.requests().size
        val live = Intent(AppRun.app, PlayerActivity::class.java)
            .putExtra("video_link", server.baseUrl() + "media/live-news.wav").putExtra("is_live", true)
            .putExtra("content_title", "News One")
        ActivityScenario.launch<PlayerActivity>(live).use { scenario ->
            scenario.waitFor("live stream") { player(it).playWhenReady && player(it).mediaItemCount == 1 }
            scenario.onActivity { assertFalse(it.findViewById<PlayerView>(R.id.playerView).useController) }
        }
        AppRun.waitUntil(2_000, "settle") { true }
        assertEquals(listOf("/api/media/live-news.wav"), server.requests().drop(before).map { it.split(" ")[1] }.distinct())
    }
}

/*
 * Runs PlayerActivity and its media3 player against the stub server's API and media files. For a
 * movie, the screen fetches the subtitle list, then the dub list. It offers to resume from
 * last_watch_time, keeps the player in its view model across recreation and posts watch time on
 * exit, but only once the stream's length is known. The track dialogs switch subtitle and audio
 * groups; a picked local file goes through the PickedDocuments provider. A live channel only
 * streams. Conditions are polled on the main thread through the scenario's waitFor, for up to 15 s
 * each.
 */
package com.bramerix.gemovies

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.widget.TextView
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.Lifecycle
import androidx.media3.common.C
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import com.bramerix.gemovies.core.di.AppModule
import com.bramerix.gemovies.core.utils.BaseHttpRouts
import com.bramerix.gemovies.core.utils.api.BaseApiResponse
import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.data.application.ApplicationDataStore
import com.bramerix.gemovies.data.player.PlayerHttpRouts
import com.bramerix.gemovies.data.player.PlayerRemoteDataSource
import com.bramerix.gemovies.data.player.PlayerRepository
import com.bramerix.gemovies.presentation.player.activity.PlayerActivity
import com.bramerix.gemovies.stubs.ApiServer
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast

/** J26-J30: playback with subtitles, dubs, resume and watch time; a live channel. */
@RunWith(RobolectricTestRunner::class)
class PlayerTest {

    /**
     * The movie intent for title 101 at 720. lastWatchMs is the resume point in milliseconds.
     */
    private fun movie(server: ApiServer, lastWatchMs: Long) = Intent(AppRun.app, PlayerActivity::class.java)
        .putExtra("video_link", server.baseUrl() + "media/101-movie-720.mp4").putExtra("imdb_id", 101L)
        .putExtra("resolution", "720").putExtra("content_type", "movie").putExtra("last_watch_time", lastWatchMs)
        .putExtra("is_live", false).putExtra("content_title", "The Long Road")

    /**
     * The !! needs the view to have a player attached; it throws while none is.
     */
    private fun player(activity: Activity) = activity.findViewById<PlayerView>(R.id.playerView).player!!

    /**
     * onActivity runs the check on the main thread, and met carries the answer back to the polling
     * thread.
     */
    private fun ActivityScenario<PlayerActivity>.waitFor(what: String, condition: (PlayerActivity) -> Boolean) =
        AppRun.waitUntil(15_000, what) {
            var met = false
            onActivity { met = condition(it) }
            met
        }

    /**
     * The click runs on the main thread, as view calls must.
     */
    private fun ActivityScenario<PlayerActivity>.click(id: Int) = onActivity { it.findViewById<android.view.View>(id).performClick() }

    @Test
    fun movieFetchesListsOffersResumeAndPostsWatchTimeOnExit() {
        val server = AppRun.pointAtServer()
        // The token picks out this user's record on the stub server.
        val token = runBlocking { AppRun.app.fetchUserToken() }!!
        val scenario = ActivityScenario.launch<PlayerActivity>(movie(server, 95_000))
        val paths = server.requests().map { it.split(" ")[1] }
        // The stub movie is 120_000 ms long, so this duration shows the media source has loaded.
        scenario.waitFor("media source") { player(it).duration == 120_000L }
        // Each recorded request is split on spaces, and its second field is the path; the query is
        // stripped so paths compare as plain routes.
        val calls = server.requests().map { it.split(" ")[1].substringBefore("?") }
        // The subtitle list is requested before the dub list; the message prints the whole
        // sequence on failure.
        assertTrue(calls.toString(), calls.indexOf("/api/movie/101/subtitle/") < calls.indexOf("/api/movie/101/double/"))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // 95_000 ms is 95 s, or 1 min 35 s, shown as "01:35".
        assertEquals(AppRun.app.getString(R.string.msg_lastWatchSuggestion).format("01:35"),
            dialog.findViewById<TextView>(R.id.tv_title_lastWatchSuggestionDialog).text.toString())
        // Leaving the app and coming back: the unanswered prompt is there again.
        scenario.moveToState(Lifecycle.State.STARTED)
        // At STARTED the screen is paused and the dialog is hidden; resuming shows it again.
        assertFalse(dialog.isShowing)
        scenario.moveToState(Lifecycle.State.RESUMED)
        assertTrue(dialog.isShowing)
        // Continue seeks to the 95 s resume point.
        dialog.findViewById<TextView>(R.id.tv_continue_lastWatchSuggestionDialog).performClick()
        scenario.waitFor("resumed position") { player(it).currentPosition >= 95_000L }
        // On rotation the player lives on in the view model and the old screen lets go of it.
        lateinit var oldView: PlayerView
        scenario.onActivity { oldView = it.findViewById(R.id.playerView) }
        scenario.recreate()
        // After recreation, the old view no longer holds the player.
        assertNull(oldView.player)
        scenario.waitFor("player on the new screen") { player(it).currentPosition >= 95_000L }
        // Closing destroys the screen, and the watch time is posted on exit.
        scenario.close()
        AppRun.waitUntil(what = "watch time") { server.user(token).lastWatch.containsKey("101:0") }
        // Posted from the player as it was at exit: the media's length and a position past the resume point.
        val (duration, position) = server.user(token).lastWatch["101:0"]!!.toList()
        // The stored values are in seconds: the 120_000 ms length becomes 120.
        assertEquals(120L, duration)
        // The position is at least the 95 s resume point, and at most the length, since playback
        // went on after the resume.
        assertTrue("position $position", position in 95L..120L)
    }

    @Test
    fun movieLeftBeforeItsStreamLoadsPostsNoWatchTime() {
        val server = AppRun.pointAtServer()
        val token = runBlocking { AppRun.app.fetchUserToken() }!!
        // Nothing listens on port 1, so the stream never loads and its length stays unknown.
        val unreachable = movie(server, 0).putExtra("video_link", "http://127.0.0.1:1/media/101-movie-720.mp4")
        ActivityScenario.launch<PlayerActivity>(unreachable).use { scenario ->
            scenario.waitFor("media set") { player(it).mediaItemCount == 1 }
        }
        // The two seconds give any post on exit time to arrive before checking that none did.
        AppRun.settle(2_000)
        assertEquals(null, server.user(token).lastWatch["101:0"])
    }

    @Test
    fun subtitleCallForAnUnknownTitleKeepsTheServersStatusAndMessage() {
        AppRun.pointAtServer()
        // The app's own client and routes; its token store is a file of this test's.
        val client = AppModule.provideKtorHttpClient(ApplicationDataStore(
            PreferenceDataStoreFactory.create { File(AppRun.app.filesDir, "other.preferences_pb") }))
        // The repository is built by hand over its data source and routes, with no injection.
        val repository = PlayerRepository(PlayerRemoteDataSource(client, PlayerHttpRouts(BaseHttpRouts(AppRun.app))))
        // The server's 404 body is no subtitle list.
        val error = runBlocking { repository.getMovieSubtitle(999, "720").first { it is NetworkResult.Error } }
        // The server's 404 status, its error type and its body's message all reach the result.
        assertEquals(404, error.errorCode)
        assertEquals(BaseApiResponse.ErrorType.ServerError, error.errorType)
        assertTrue(error.message, error.message!!.contains("no title 999"))
    }

    /** The rows of the dialog that [button] opens, once laid out. */
    private fun ActivityScenario<PlayerActivity>.rows(button: Int, list: Int): Pair<android.app.Dialog, RecyclerView> {
        click(button)
        val dialog = ShadowDialog.getLatestDialog()
        val rows = dialog.findViewById<RecyclerView>(list)
        waitFor("rows laid out") { rows.childCount == rows.adapter!!.itemCount }
        return dialog to rows
    }

    /** Waits until the selected track of [type] has [label] (null: none selected); a player error fails. */
    private fun ActivityScenario<PlayerActivity>.selected(type: Int, label: String?) = waitFor("selected $label") { activity ->
        val player = player(activity)
        check(player.playerError == null) { player.playerError!!.message!! }
        player.currentTracks.groups.filter { it.type == type && it.isSelected }
            .map { it.mediaTrackGroup.getFormat(0).label } == listOfNotNull(label)
    }

    /** Waits until the audio groups (original first, then the dub) are selected as [selected]. */
    private fun ActivityScenario<PlayerActivity>.audioSelected(vararg selected: Boolean) = waitFor("audio ${selected.toList()}") {
        // The flags follow the player's group order, so (false, true) means the dub is selected
        // and the original is not.
        player(it).currentTracks.groups.filter { g -> g.type == C.TRACK_TYPE_AUDIO }.map { g -> g.isSelected } == selected.toList()
    }

    @Test
    fun subtitleAndAudioRowsSwitchTracksWhilePlaybackGoesOn() {
        val server = AppRun.pointAtServer()
        ActivityScenario.launch<PlayerActivity>(movie(server, 0)).use { scenario ->
            scenario.waitFor("text tracks") { activity ->
                player(activity).currentTracks.groups.count { it.type == C.TRACK_TYPE_TEXT } == 2
            }
            val (subtitles, subtitleRows) = scenario.rows(R.id.ib_subtitle_playerController, R.id.recyclerViewSubtitle)
            // Rows are numbered from 1 and show the language, with the track's label in
            // parentheses.
            assertEquals(listOf("1- Persian (Persian)", "2- English (English)"),
                (0 until 2).map { (subtitleRows.getChildAt(it) as TextView).text.toString() })
            subtitleRows.getChildAt(1).performClick()
            // Picking a row closes the dialog.
            assertFalse(subtitles.isShowing)
            scenario.selected(C.TRACK_TYPE_TEXT, "English")
            scenario.rows(R.id.ib_subtitle_playerController, R.id.recyclerViewSubtitle).second.getChildAt(0).performClick()
            scenario.selected(C.TRACK_TYPE_TEXT, "Persian")
            scenario.click(R.id.ib_subtitle_playerController)
            // The off row clears the subtitle selection, so no text group stays selected.
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_off_subtitleDialog).performClick()
            scenario.selected(C.TRACK_TYPE_TEXT, null)

            val (_, audioRows) = scenario.rows(R.id.ib_audioTrack_playerController, R.id.recyclerViewAudioTrack)
            // One row for the original audio and one for the dub.
            assertEquals(2, audioRows.childCount)
            // The stream has no video group: the dub's row still takes the dub's title from the server.
            assertEquals("2- Persian dub", audioRows.getChildAt(1).findViewById<TextView>(R.id.tv_title_audioTrackItem).text.toString())
            audioRows.getChildAt(1).performClick()
            scenario.audioSelected(false, true)
            scenario.rows(R.id.ib_audioTrack_playerController, R.id.recyclerViewAudioTrack).second.getChildAt(0).performClick()
            scenario.audioSelected(true, false)
            scenario.click(R.id.ib_audioTrack_playerController)
            // Off deselects every audio group.
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_off_audioTrackDialog).performClick()
            scenario.selected(C.TRACK_TYPE_AUDIO, null)

            scenario.click(R.id.ib_resize_playerController)
            scenario.onActivity {
                // One press of the resize button switches the view to fill mode.
                assertEquals(androidx.media3.ui.AspectRatioFrameLayout.RESIZE_MODE_FILL,
                    it.findViewById<PlayerView>(R.id.playerView).resizeMode)
            }
        }
    }

    @Test
    fun addSubtitleFileRowTakesAPickedSrtAndRefusesOtherFiles() {
        val server = AppRun.pointAtServer()
        // Shared storage is added to the device first, because the add row needs it.
        val storage = ShadowEnvironment.addExternalDir("emulated/0")
        // One cue, so the file parses as a real subtitle.
        val srt = File(storage, "mine.srt").apply { writeText("1\n00:00:01,000 --> 00:00:02,000\nmine\n") }
        ActivityScenario.launch<PlayerActivity>(movie(server, 0)).use { scenario ->
            scenario.waitFor("text tracks") { activity ->
                player(activity).currentTracks.groups.count { it.type == C.TRACK_TYPE_TEXT } == 2
            }
            // The "Add subtitle file" row (the device's shared storage lets the app in), and the file the picker
            // hands back as a document's content Uri, whose path holds no file name.
            Robolectric.setupContentProvider(PickedDocuments::class.java, "picked")
            // Opens the subtitle dialog, taps the add row, and answers the GET_CONTENT request
            // with a content Uri. The Uri's last segment is the file's index in
            // PickedDocuments.files. The index is taken from the size after adding, so it stays
            // right even if earlier tests left files in the shared list.
            fun pick(file: File) {
                scenario.click(R.id.ib_subtitle_playerController)
                ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_add_subtitleDialog).performClick()
                scenario.onActivity {
                    val picker = shadowOf(it).nextStartedActivityForResult
                    assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
                    PickedDocuments.files += file
                    val document = Uri.parse("content://picked/document/${PickedDocuments.files.size - 1}")
                    shadowOf(it).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(document))
                }
            }
            pick(File(storage, "notes.txt").apply { writeText("not a subtitle") })
            // A .txt pick is refused with this toast, and no track is added.
            assertEquals(AppRun.app.getString(R.string.msg_selectCorrectSubtitleFile), ShadowToast.getTextOfLatestToast())
            pick(srt)
            // The picked srt becomes a third text track.
            scenario.waitFor("local track") { activity ->
                player(activity).currentTracks.groups.count { it.type == C.TRACK_TYPE_TEXT } == 3
            }
            val rows = scenario.rows(R.id.ib_subtitle_playerController, R.id.recyclerViewSubtitle).second
            // The local row takes the next number and shows the file's display name.
            assertEquals("3- Persian (mine.srt)", (rows.getChildAt(2) as TextView).text.toString())
            // Yellow text marks the local file's row.
            assertEquals(AppRun.app.getColor(R.color.yellow), (rows.getChildAt(2) as TextView).currentTextColor)
            rows.getChildAt(2).performClick()
            scenario.selected(C.TRACK_TYPE_TEXT, "mine.srt")
            // Held at the start (the run's clock may have played the stream to its end, where nothing
            // loads): the player reads the file through the picker's provider.
            scenario.onActivity { player(it).run { pause(); seekTo(0) } }
            // opened gains the Uri once the player reads the document through openFile.
            AppRun.waitUntil(what = "document read") { PickedDocuments.opened.isNotEmpty() }
        }
    }

    @Test
    fun liveChannelPlaysAtOnceWithNoCalls() {
        val server = AppRun.pointAtServer()
        // Requests made before this count are left out of the final check.
        val before = server.requests().size
        val live = Intent(AppRun.app, PlayerActivity::class.java)
            .putExtra("video_link", server.baseUrl() + "media/live-news.wav").putExtra("is_live", true)
            .putExtra("content_title", "News One")
        ActivityScenario.launch<PlayerActivity>(live).use { scenario ->
            scenario.waitFor("live stream") { player(it).playWhenReady && player(it).mediaItemCount == 1 }
            // Live playback shows no controller.
            scenario.onActivity { assertFalse(it.findViewById<PlayerView>(R.id.playerView).useController) }
        }
        AppRun.settle(2_000)
        // The only path requested is the stream itself, so the player made no API calls; the base
        // URL ends in /api/.
        assertEquals(listOf("/api/media/live-news.wav"), server.requests().drop(before).map { it.split(" ")[1] }.distinct())
    }
}

/** The picker's side of a pick: documents by number, each with its file's display name and bytes. */
class PickedDocuments : ContentProvider() {
    /**
     * The lists live in the companion, so they are shared by every provider instance and every
     * test. The test appends to files, and openFile appends to opened.
     */
    companion object {
        val files = mutableListOf<File>()
        val opened = mutableListOf<Uri>()
    }

    /**
     * The Uri's last segment is an index into files; a non-numeric segment throws.
     */
    private fun file(uri: Uri) = files[uri.lastPathSegment!!.toInt()]

    override fun onCreate() = true

    /**
     * Every query gets one row holding only the display name, whatever the projection, because the
     * Uri carries no file name of its own.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(file(uri).name)) }

    /**
     * The file is opened read-only, and the Uri is recorded so the test can see it was read.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY).also { opened += uri }

    /**
     * The provider serves only queries and reads: it has no type, inserts nothing and changes no
     * rows.
     */
    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}

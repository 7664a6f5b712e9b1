/*
 * Launches PaginateActivity and CastActivity with intent extras against the stub server, with
 * Robolectric's native graphics. The paged list shows its title and first page, loads the page
 * that next points at, opens a title's detail screen and finishes on back. The cast page shows a
 * person's name, birth date, bio and titles. For a person with no titles it shows a message,
 * though the title list is still requested.
 */
package com.bramerix.gemovies

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import com.bramerix.gemovies.AppRun.nextStarted
import com.bramerix.gemovies.AppRun.waitFor
import com.bramerix.gemovies.AppRun.waitForText
import com.bramerix.gemovies.presentation.content.activity.ContentActivity
import com.bramerix.gemovies.presentation.paginate.activity.CastActivity
import com.bramerix.gemovies.presentation.paginate.activity.PaginateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** J24 and J25: a paged list and a cast member's page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PaginateCastTest {
    /**
     * The rule launches nothing; each test opens its activity through ActivityScenario.
     */
    @get:Rule
    val compose = createEmptyComposeRule()


    /**
     * Matches by substring and takes the first node. It fires the node's click action directly
     * rather than injecting a touch at the node's centre.
     */
    private fun click(text: String) =
        compose.onAllNodesWithText(text, substring = true)[0].performSemanticsAction(SemanticsActions.OnClick)

    @Test
    fun listShowsFirstPageAddsNextOpensTitleAndGoesBack() {
        val server = AppRun.pointAtServer()
        val intent = Intent(AppRun.app, PaginateActivity::class.java)
            .putExtra("title", "Drama").putExtra("url", server.baseUrl() + "list/genre/1/")
        ActivityScenario.launch<PaginateActivity>(intent).use { list ->
            compose.waitForText("Drama")
            // The Long Road is on the first page.
            compose.waitForText("The Long Road")
            // Seven dramas: four on the first page, the rest on the page that `next` points at.
            compose.waitFor { AppRun.requestsTo("list/genre/1/?page=2").isNotEmpty() }
            // Office Hours is only on the second page, so its node shows that page was appended.
            compose.waitFor { compose.onAllNodesWithText("Office Hours").fetchSemanticsNodes().isNotEmpty() }
            click("Winter Road")
            // The detail intent carries Winter Road's id, 106.
            val detail = compose.nextStarted(list)
            assertEquals(ContentActivity::class.java.name, detail.component?.className)
            assertEquals(106L, detail.getLongExtra("imdb_id", 0))
            // The back icon is found by its content description.
            compose.onAllNodesWithContentDescription("IconBack")[0].performClick()
            // onActivity runs on the main thread and hands isFinishing out through the local flag.
            // Back finishes the activity rather than destroying it at once.
            compose.waitFor { var finishing = false; list.onActivity { finishing = it.isFinishing }; finishing }
        }
    }

    @Test
    fun castPageShowsPersonAndTitlesOrNoTitles() {
        AppRun.pointAtServer()
        // Person 7 has a birth date, a bio and at least one title in the stub data.
        ActivityScenario.launch<CastActivity>(Intent(AppRun.app, CastActivity::class.java).putExtra("cast_id", 7L)).use { cast ->
            compose.waitForText("Ava Stone")
            compose.waitForText("1980-04-12")
            compose.waitForText("Actor of stage and screen.")
            compose.waitForText("The Long Road")
            click("The Long Road")
            // A title on the cast page opens its detail screen with that title's id.
            assertEquals(101L, compose.nextStarted(cast).getLongExtra("imdb_id", 0))
        }
        // Person 9 has no titles, so the page shows its no-titles text.
        ActivityScenario.launch<CastActivity>(Intent(AppRun.app, CastActivity::class.java).putExtra("cast_id", 9L)).use {
            compose.waitForText("Newcomer, no titles yet.")
            // The title list for person 9 is still requested, and it comes back empty.
            assertTrue(AppRun.requestsTo("list/person/9/").isNotEmpty())
        }
    }
}

/*
 * Runs MainActivity on its Profile tab under Robolectric against the local test server. It checks
 * what the tab shows for a new user and for a premium user, what the theme and language switches
 * store, and which URLs the link buttons start. Each test first points the app at the server and
 * may edit the server's record for the app's user token. It then launches the activity and finds
 * Compose nodes by text, content description or toggleability. Clicks that leave the app are
 * checked through the data string of the intent that nextStarted returns.
 */
package com.bramerix.gemovies

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.isToggleable
import androidx.test.core.app.ActivityScenario
import com.bramerix.gemovies.AppRun.nextStarted
import com.bramerix.gemovies.AppRun.waitFor
import com.bramerix.gemovies.AppRun.waitForText
import com.bramerix.gemovies.presentation.main.activity.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** J15 and J16: login state, subscription, sessions, settings and links on the Profile tab. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileTest {
    /**
     * An empty rule starts no activity of its own; each test launches one through
     * ActivityScenario, and the rule finds that activity's Compose content.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun string(id: Int) = AppRun.app.getString(id)

    /**
     * The tab_type extra set to Profile selects the tab. The caller owns the returned scenario and
     * must close it, which each test does with use.
     */
    private fun openProfile() = ActivityScenario.launch<MainActivity>(
        Intent(AppRun.app, MainActivity::class.java).putExtra("tab_type", "Profile")
    )


    /**
     * onNodeWithText needs exactly one matching node, so the text must be unique on screen;
     * scrolling first brings a node below the fold into view before the click.
     */
    private fun click(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()

    /** The link button of a ButtonCard: 0 purchase, 1 Telegram channel, 2 website, 3 contact. */
    private fun clickLink(index: Int) =
        compose.onAllNodesWithContentDescription("iconLink")[index].performScrollTo().performClick()

    /** 0 the theme switch, 1 the language switch. */
    private fun toggle(index: Int) = compose.onAllNodes(isToggleable())[index].performScrollTo().performClick()

    @Test
    fun newUserIsLoggedOutAndTelegramLoginCarriesToken() {
        AppRun.pointAtServer()
        // The token is nullable, and !! fails the test at once if the app has none. The same token
        // keys this user's state on the server and goes into the login link.
        val token = runBlocking { AppRun.app.fetchUserToken() }!!
        openProfile().use { main ->
            compose.waitForText(string(R.string.msg_notLoginTitle))
            // Robolectric has no other apps installed, so the Telegram-not-installed notice is
            // expected next to the login button.
            compose.waitForText(string(R.string.error_telegramNotInstalled))
            click(string(R.string.button_login_telegram))
            // The login intent's data must be the link_bot_authorize_telegram resource formatted
            // with this exact token.
            assertEquals(string(R.string.link_bot_authorize_telegram).format(token), compose.nextStarted(main).dataString)
            // Purchase asks to log in first.
            clickLink(0)
            // A toast is not a Compose node, so the wait polls ShadowToast for the text of the
            // latest toast.
            compose.waitFor { ShadowToast.getTextOfLatestToast() == string(R.string.error_loginBeforePurchaseSubscribe) }
        }
    }

    @Test
    fun premiumUserSeesDaysLeftSessionsAndPurchaseLink() {
        val server = AppRun.pointAtServer()
        val token = runBlocking { AppRun.app.fetchUserToken() }!!
        // The server's users/me answer reads these fields. Login true adds two sessions, Phone and
        // Tv, and remainedDays becomes remained_days 12 in account_info.
        server.user(token).apply { login = true; premium = true; remainedDays = 12 }
        openProfile().use { main ->
            compose.waitForText(string(R.string.msg_expireSubscribeMessage).format(12))
            // fetchSemanticsNodes returns an empty list rather than failing, so this assertion is
            // what makes the verified icon required.
            assertTrue(compose.onAllNodesWithContentDescription("IconVerify").fetchSemanticsNodes().isNotEmpty())
            click(string(R.string.label_activeSessions))
            // The Tv session exists only because login was set to true on the server.
            compose.waitForText("Tv")
            clickLink(0)
            // Once the user is logged in, the same purchase button starts the purchase link
            // instead of the login toast of the first test.
            assertEquals(string(R.string.link_purchase_subscribe_telegram), compose.nextStarted(main).dataString)
        }
    }

    @Test
    fun switchesChangeStoredThemeAndLanguageAndLinksOpen() {
        AppRun.pointAtServer()
        openProfile().use { main ->
            compose.waitForText(string(R.string.label_light))
            // The theme label changes from light to dark after the first switch.
            toggle(0)
            compose.waitForText(string(R.string.label_dark))
            toggle(1)
            // Counting all matching nodes lets the wait pass however many times the English label
            // appears.
            compose.waitFor { compose.onAllNodesWithText(string(R.string.label_english)).fetchSemanticsNodes().isNotEmpty() }
            // onActivity runs on the main thread, where the view model's language tag must already
            // read en.
            main.onActivity { assertEquals("en", it.baseViewModel.languageTagState) }
            clickLink(1)
            assertEquals(string(R.string.link_channel_telegram), compose.nextStarted(main).dataString)
            clickLink(3)
            assertEquals(string(R.string.link_contactUs), compose.nextStarted(main).dataString)
            clickLink(2)
            assertEquals(string(R.string.link_landing), compose.nextStarted(main).dataString)
            // Version history lists the newest version first.
            click(string(R.string.label_history))
            compose.waitForText("v0.3.0")
            val versions = compose.onAllNodesWithText("v0.", substring = true).fetchSemanticsNodes()
            // fetchSemanticsNodes keeps tree order, so the first node containing v0. is the top
            // entry of the list. Its Text property is a list of annotated strings, and the first
            // one is compared.
            assertEquals("v0.3.0", versions.first().config[androidx.compose.ui.semantics.SemanticsProperties.Text].first().text)
        }
    }
}

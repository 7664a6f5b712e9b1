/*
 * Builds the profile and settings screen as a single scrolling column of cards. Login, premium and
 * session state come from the ProfileViewModel as collected flows, while dark theme and language
 * come from the hosting BaseActivity's shared view model and are changed through that activity's
 * toggle methods. Local remembered flags keep which expandable cards are open, and the purchase
 * button writes one of them to force the login card open. Every time the screen reaches ON_START
 * it asks the view model to check authorization again, so the login card and premium colours
 * follow the latest state.
 */
package com.bramerix.gemovies.presentation.main.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.bramerix.gemovies.R
import com.bramerix.gemovies.core.utils.longToast
import com.bramerix.gemovies.core.utils.runExternalIntent
import com.bramerix.gemovies.core.utils.ui.BaseActivity
import com.bramerix.gemovies.core.utils.ui.component.ExpandableCard
import com.bramerix.gemovies.core.utils.ui.component.OnLifecycleEvent
import com.bramerix.gemovies.core.utils.ui.getActivity
import com.bramerix.gemovies.core.utils.ui.theme.Gray700
import com.bramerix.gemovies.core.utils.ui.theme.Green600
import com.bramerix.gemovies.presentation.main.component.ActiveSessionCard
import com.bramerix.gemovies.presentation.main.component.ButtonCard
import com.bramerix.gemovies.presentation.main.component.LoginBody
import com.bramerix.gemovies.presentation.main.component.NotLoginBody
import com.bramerix.gemovies.presentation.main.component.SwitchCard
import com.bramerix.gemovies.presentation.main.component.VersionHistoryCard
import com.bramerix.gemovies.presentation.main.model.UserSubscribeItemView
import com.bramerix.gemovies.presentation.main.viewmodel.ProfileViewModel

@Composable
fun ProfileScreen() {
    val viewModel: ProfileViewModel = hiltViewModel()
    val context = LocalContext.current
    val userToken by viewModel.userTokenState.collectAsState()
    val isUserAuthorized by viewModel.isUserAuthorized.collectAsState()
    val isUserPremium by viewModel.isUserPremium.collectAsState()
    val subscribeRemainDay by viewModel.subscribeRemainDay.collectAsState()
    val activeSessionsViewState by viewModel.activeSessionsViewState.collectAsState()
    // The hosting activity must be a BaseActivity, because `as` throws a ClassCastException
    // otherwise. Theme state is collected here so the switch below recomposes when the activity's
    // view model emits.
    val isDarkTheme by (context.getActivity() as BaseActivity).baseViewModel.isDarkThemeState.collectAsState()
    // The language tag is read directly from the base view model rather than collected, and it is
    // only compared with "fa" further down.
    val languageTag = (context.getActivity() as BaseActivity).baseViewModel.languageTagState
    // The login card starts expanded and the history and session cards start collapsed. remember
    // keeps these flags across recompositions of this screen.
    var loginCardExpanded by remember { mutableStateOf(true) }
    var historyCardExpanded by remember { mutableStateOf(false) }
    var activeSessionsExpanded by remember { mutableStateOf(false) }
    // Bot authorization link carrying the current user token
    val telegramDeepLink = stringResource(R.string.link_bot_authorize_telegram).format(userToken)
    val scrollState = rememberScrollState()
    // Pairs each version label with its string-array notes, written oldest first and then
    // reversed. For example, v0.3.0 becomes the first entry and v0.0.1 the last, so the history
    // card shows the newest release at the top.
    val versionHistoriesList = listOf(
        "v0.0.1" to stringArrayResource(R.array.v0_0_1),
        "v0.0.2" to stringArrayResource(R.array.v0_0_2),
        "v0.0.5" to stringArrayResource(R.array.v0_0_5),
        "v0.1.0" to stringArrayResource(R.array.v0_1_0),
        "v0.1.1" to stringArrayResource(R.array.v0_1_1),
        "v0.1.3" to stringArrayResource(R.array.v0_1_3),
        "v0.2.0" to stringArrayResource(R.array.v0_2_0),
        "v0.2.1" to stringArrayResource(R.array.v0_2_1),
        "v0.2.2" to stringArrayResource(R.array.v0_2_2),
        "v0.3.0" to stringArrayResource(R.array.v0_3_0),
    ).reversed()

    // Authorization is checked again on each ON_START, not only on first composition. Coming back
    // to the app after leaving it, for example through the login link, therefore refreshes
    // isUserAuthorized and the premium state.
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> viewModel.checkUserAuthorized()
            else -> {}
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The verify badge is passed only when the user is authorized, and null removes it. The
        // profile icon turns Green600 only for premium users and otherwise uses the theme's
        // onBackground colour.
        ExpandableCard(
            label = stringResource(R.string.label_login),
            iconId = painterResource(id = R.drawable.ic_profile),
            verifyResId = if (isUserAuthorized) painterResource(R.drawable.ic_verify) else null,
            iconColor = if (isUserPremium) Green600 else MaterialTheme.colorScheme.onBackground,
            isExpanded = loginCardExpanded,
            onExpandedChanged = { loginCardExpanded = it },
            cardContent = {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
                    // Authorized users see their subscription status, built from the premium flag
                    // and remaining days. Everyone else gets a login button that opens the
                    // token-bearing deep link built above.
                    if (isUserAuthorized) LoginBody(modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 24.dp),
                        verifyIconColor = if (isUserPremium) Green600 else Gray700,
                        userSubscribeInfo = UserSubscribeItemView(
                            isUserPremium, subscribeRemainDay
                        )) else NotLoginBody(modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 24.dp),
                        onLoginButtonClick = { context.runExternalIntent(telegramDeepLink) })
                }
            })

        Spacer(modifier = Modifier.height(8.dp))

        // onCheckedChange ignores the new boolean and just toggles. The switch position comes only
        // from isDarkTheme, so it moves once the base view model emits the new value.
        SwitchCard(
            title = stringResource(R.string.label_theme),
            icon = painterResource(id = R.drawable.ic_theme),
            checked = isDarkTheme,
            switchTitle = stringResource(if (isDarkTheme) R.string.label_dark else R.string.label_light),
            onCheckedChange = { (context.getActivity() as BaseActivity).toggleDarkTheme() })

        Spacer(modifier = Modifier.height(8.dp))

        // The switch is on only when the tag equals "fa", with the Persian label. Any other tag,
        // including an empty one, shows unchecked with the English label, and each tap toggles the
        // tag through the activity.
        SwitchCard(title = stringResource(R.string.label_language),
            icon = painterResource(id = R.drawable.ic_language),
            checked = languageTag == "fa",
            switchTitle = stringResource(if (languageTag == "fa") R.string.label_persian else R.string.label_english),
            onCheckedChange = { (context.getActivity() as BaseActivity).toggleLanguageTag() })

        Spacer(modifier = Modifier.height(8.dp))

        // The purchase link opens only for authorized users. Otherwise the user is told to log in
        // first.
        ButtonCard(title = stringResource(R.string.label_purchaseSubscribe),
            icon = painterResource(id = R.drawable.ic_subscribe),
            onButtonClick = {
                if (isUserAuthorized) {
                    context.runExternalIntent(context.getString(R.string.link_purchase_subscribe_telegram)
                    )
                } else {
                    context.longToast(context.getString(R.string.error_loginBeforePurchaseSubscribe))

                    // Expanding the login card puts the login button in view right after the
                    // toast.
                    loginCardExpanded = true
                }
            })

        Spacer(modifier = Modifier.height(8.dp))

        ButtonCard(title = stringResource(R.string.label_channelTelegram),
            icon = painterResource(id = R.drawable.ic_telegram),
            onButtonClick = { context.runExternalIntent(context.getString(R.string.link_channel_telegram)) })

        Spacer(modifier = Modifier.height(8.dp))

        // The landing URL from the view model takes priority. The bundled link_landing string is
        // used only when that URL is empty.
        ButtonCard(title = stringResource(R.string.label_website),
            icon = painterResource(id = R.drawable.ic_info),
            onButtonClick = { context.runExternalIntent(viewModel.getLandingUrl().ifEmpty { context.getString(R.string.link_landing) }) })

        Spacer(modifier = Modifier.height(8.dp))

        ButtonCard(title = stringResource(R.string.label_contactUs),
            icon = painterResource(id = R.drawable.ic_contact_us),
            onButtonClick = { context.runExternalIntent(context.getString(R.string.link_contactUs)) })

        Spacer(modifier = Modifier.height(8.dp))

        // Both lazy lists inside this vertically scrolling column are given a fixed height (150 dp
        // here, 250 dp for history). Compose rejects a LazyColumn measured with unbounded height
        // inside a verticalScroll parent.
        ExpandableCard(label = stringResource(R.string.label_activeSessions),
            iconId = painterResource(id = R.drawable.ic_devices),
            isExpanded = activeSessionsExpanded,
            onExpandedChanged = { activeSessionsExpanded = it },
            cardContent = {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(150.dp)
                ) {
                    // Each active session becomes one padded ActiveSessionCard. An empty state
                    // list leaves the fixed-height area blank.
                    items(activeSessionsViewState) {
                        ActiveSessionCard(
                            modifier = Modifier.padding(vertical = 12.dp),
                            itemView = it
                        )
                    }
                }
            })

        Spacer(modifier = Modifier.height(8.dp))

        ExpandableCard(
            label = stringResource(R.string.label_history),
            iconId = painterResource(id = R.drawable.ic_list),
            isExpanded = historyCardExpanded,
            onExpandedChanged = { historyCardExpanded = it },
            cardContent = {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(250.dp)
                ) {
                    // Each version adds one header item and then one item per note. With the
                    // reversed list, that means the v0.3.0 header, its notes, then the v0.2.2
                    // header, and so on.
                    versionHistoriesList.forEach { (version, versionHistory) ->
                        item {
                            Text(
                                color = MaterialTheme.colorScheme.onBackground,
                                text = version,
                                fontSize = 14.sp,
                                fontFamily = FontFamily(Font(R.font.open_sans_medium))
                            )
                        }
                        // The Array overload of LazyListScope.items is used here, since
                        // stringArrayResource returns an Array<String>. Notes are indented 24 dp
                        // under their version header.
                        items(versionHistory) {
                            VersionHistoryCard(
                                modifier = Modifier.padding(start = 24.dp),
                                historyTitle = it
                            )
                        }
                    }
                }
            }
        )
    }
}

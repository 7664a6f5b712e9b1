/*
 * Shows the detail page of a series and ties its user actions to SerieDetailViewModel, whose state
 * flows are collected here and decide which dialogs, sheets and body are drawn. Choosing an
 * episode goes through playEpisode, which records the season, episode and id in file-level
 * variables and asks the model for that episode's download links. EpisodeDownloadLinkDialog
 * reports loading, failure or an empty result for that request, and the quality sheet lists the
 * links. Picking an online link fetches the last watch time, then starts PlayerActivity, which
 * reads the same file-level variables, so playEpisode must run before any player launch.
 */
package com.bramerix.gemovies.presentation.content.screen

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.google.accompanist.systemuicontroller.SystemUiController
import com.bramerix.gemovies.R
import com.bramerix.gemovies.core.utils.longToast
import com.bramerix.gemovies.core.utils.runDownloadManagerApp
import com.bramerix.gemovies.core.utils.runExternalIntent
import com.bramerix.gemovies.core.utils.shortToast
import com.bramerix.gemovies.core.utils.ui.BaseActivity
import com.bramerix.gemovies.core.utils.ui.ViewState
import com.bramerix.gemovies.core.utils.ui.component.ContentDetailTopBar
import com.bramerix.gemovies.core.utils.ui.component.LoginBottomSheetDialog
import com.bramerix.gemovies.core.utils.ui.component.OwnErrorState
import com.bramerix.gemovies.core.utils.ui.component.OwnLoading
import com.bramerix.gemovies.core.utils.ui.component.OwnLoadingDialog
import com.bramerix.gemovies.core.utils.ui.component.OwnSwipeRefresh
import com.bramerix.gemovies.core.utils.ui.component.PurchaseSubscribeBottomSheetDialog
import com.bramerix.gemovies.core.utils.ui.component.QualityBottomSheet
import com.bramerix.gemovies.core.utils.ui.getActivity
import com.bramerix.gemovies.core.utils.ui.theme.Blue900
import com.bramerix.gemovies.core.utils.ui.theme.Gray100
import com.bramerix.gemovies.presentation.content.component.SerieDetailBody
import com.bramerix.gemovies.presentation.content.model.GenreMoreDataItemView
import com.bramerix.gemovies.presentation.content.model.QualityItemView
import com.bramerix.gemovies.presentation.content.navigation.ContentScreens
import com.bramerix.gemovies.presentation.content.viewModel.SerieDetailViewModel
import com.bramerix.gemovies.presentation.main.activity.MainActivity
import com.bramerix.gemovies.presentation.main.model.ContentType
import com.bramerix.gemovies.presentation.paginate.activity.CastActivity
import com.bramerix.gemovies.presentation.paginate.activity.PaginateActivity
import com.bramerix.gemovies.presentation.player.activity.PlayerActivity

// Episode chosen in the list, kept until its download links arrive and the player is started
private var episodeNumberSelected = 0
/**
 * Being top-level, these live for the whole process and are shared by every SerieDetailScreen, so
 * opening a recommended series and choosing an episode there overwrites what an earlier screen
 * would read.
 */
private var seasonNumberSelected = 0
/**
 * Read only by runPlayerActivity as the "episode_id" extra, and stays 0L until playEpisode first
 * runs.
 */
private var episodeIdSelected = 0L

/**
 * Within this screen, imdbId is used only as the "imdb_id" extra for the player, and the model
 * defaults to the instance Hilt provides for the current owner.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SerieDetailScreen(
    model: SerieDetailViewModel = hiltViewModel(),
    imdbId: Long,
    navController: NavHostController,
    systemUiController: SystemUiController
) {
    // The context must be a BaseActivity itself, because it is cast to one below to read the theme
    // flag; a wrapped context would fail that cast.
    val context = LocalContext.current
    // Each collectAsState recomposes the screen whenever its flow emits, so every branch below
    // follows the model's latest state.
    val viewState by model.viewState.collectAsState()
    val authorizedViewState by model.authorizedViewState.collectAsState()
    val subscribePurchaseViewState by model.subscribePurchaseViewState.collectAsState()
    val seasonListState by model.seasonListState.collectAsState()
    val episodeListState by model.episodeListState.collectAsState()
    val episodeDownloadLinkState by model.episodeDownloadLinkState.collectAsState()
    val serieRecommendState by model.serieRecommendState.collectAsState()
    val isDialogLoading by model.isDialogLoadingShow.collectAsState()
    val isLikedLoading by model.isLikedLoading.collectAsState()
    val isDislikedLoading by model.isDislikedLoading.collectAsState()
    val isBookmarkLoading by model.isBookmarkLoading.collectAsState()
    val isDarkTheme by (context as BaseActivity).baseViewModel.isDarkThemeState.collectAsState()

    // Delegated with by to the model's state holders, so a write such as a dismiss writes the
    // model's value, which outlives recomposition.
    var qualityBottomSheetDialogShow by model.isQualityBottomSheetDialogShow
    var showLoginDialog by model.isShowLoginDialog
    var showPurchaseSubscribeDialog by model.isShowPurchaseSubscribeDialog

    // Rebuilt from isRefreshing on each recomposition, so the pull-to-refresh indicator follows
    // the view state and not only the gesture.
    val swipeRefreshState = rememberSwipeRefreshState(viewState.isRefreshing)

    val topAppBarScrollState = rememberTopAppBarState()
    // With exitUntilCollapsed the top bar collapses as content scrolls up and expands again only
    // near the top; it is wired in through nestedScroll on the Scaffold.
    val topAppBarScrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(topAppBarScrollState)

    // skipPartiallyExpanded makes both sheets open fully rather than stopping halfway.
    val qualitySheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Shared by the login and the subscribe sheets.
    val dialogSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // An empty title or description from the model falls back to the default strings, so the sheet
    // never shows blank text.
    if (showLoginDialog) {
        LoginBottomSheetDialog(
            modifier = Modifier.padding(bottom = 56.dp),
            sheetState = dialogSheetState,
            title = authorizedViewState.title.ifEmpty { stringResource(R.string.msg_notLoginTitle) },
            message = authorizedViewState.description.ifEmpty { stringResource(R.string.msg_defaultLoginDialogMessage) },
            onLoginClick = {
                val intent = Intent(context.getActivity(), MainActivity::class.java).apply {
                    // MainActivity is told to open its profile tab, and CLEAR_TOP reuses an
                    // instance already in the task by clearing the activities above it; this
                    // activity is then finished as well.
                    putExtra("tab_type", "Profile")
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                context.startActivity(intent)
                context.getActivity()?.finish()
            },
            onDismiss = { showLoginDialog = false }
        )
    }

    // Subscribing only opens the link from resources with runExternalIntent; the sheet stays open
    // until dismissed.
    if (showPurchaseSubscribeDialog) {
        PurchaseSubscribeBottomSheetDialog(
            modifier = Modifier.padding(bottom = 56.dp),
            sheetState = dialogSheetState,
            title = subscribePurchaseViewState.title.ifEmpty { stringResource(R.string.msg_notSubscribeTitle) },
            message = subscribePurchaseViewState.description.ifEmpty { stringResource(R.string.msg_defaultPurchaseSubscribeDialogMessage) },
            onSubscribeClick = {
                val telegramLink = context.getString(R.string.link_purchase_subscribe_telegram)
                context.runExternalIntent(telegramLink)
            },
            onDismiss = { showPurchaseSubscribeDialog = false }
        )
    }

    // Drawn on top of everything else whenever the model's flag is true, whatever other dialog is
    // showing.
    if (isDialogLoading) {
        OwnLoadingDialog()

    }

    // The container colour follows the app's own dark-theme flag rather than the system setting.
    if (qualityBottomSheetDialogShow) {
        ModalBottomSheet(
            onDismissRequest = { qualityBottomSheetDialogShow = false },
            modifier = Modifier.padding(top = 56.dp),
            sheetState = qualitySheetState,
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            containerColor = if (isDarkTheme) Blue900 else Gray100
        ) {
            // A null link list shows an empty sheet. For an online link, the last watch time
            // arrives through a callback and only then is the player started; with season 2 and
            // episode 5 selected the title reads "<serie name>, Se2, Ep5".
            QualityBottomSheet(
                modifier = Modifier.padding(bottom = 56.dp),
                qualities = episodeDownloadLinkState.content ?: emptyList(),
                onOnlineLinkClick = { onlineLink, resolution ->
                    model.getEpisodeLastWatchTime(seasonNumberSelected, episodeNumberSelected) { lastWatchTime ->
                        context.runPlayerActivity(
                            videoLink = onlineLink,
                            imdbId = imdbId,
                            resolution = resolution,
                            lastWatchTime = lastWatchTime,
                            contentTitle = "${viewState.content?.serieName}, Se${seasonNumberSelected}, Ep" + episodeNumberSelected
                        )
                    }
                },
                onDownloadLinkClick = { downloadLink ->
                    context.runDownloadManagerApp(downloadLink)
                }
            )
        }
    }

    // The bookmark button shows loading during a bookmark call and also during any detail load,
    // and counts as unbookmarked while content is null. The back arrow finishes the whole activity
    // instead of popping navController, so it also leaves any recommended series pushed on top.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(topAppBarScrollBehavior.nestedScrollConnection)
            .background(MaterialTheme.colorScheme.background),
        topBar = {
            ContentDetailTopBar(
                scrollBehavior = topAppBarScrollBehavior,
                isBookmarkLoading = isBookmarkLoading || viewState.isLoading,
                isBookmark = viewState.content?.isBookmarked ?: false,
                bookmarkOnClick = {
                    model.putSerieToggleBookmark()
                },
                navigationOnClick = {
                    context.getActivity()?.finish()
                }
            )
        },
        content = { paddings ->
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // A pull calls refreshSerieDetail, while the full-screen error's retry calls
                // getSerieDetail.
                OwnSwipeRefresh(
                    modifier = Modifier.fillMaxSize(),
                    state = swipeRefreshState,
                    onRefresh = { model.refreshSerieDetail() }
                ) {

                    // The centred loader appears only on a first load; during a pull refresh the
                    // swipe indicator is the only sign of loading, and the old content stays.
                    if (viewState.isLoading && !viewState.isRefreshing)
                        OwnLoading(modifier = Modifier.align(Alignment.Center))
                    else if (viewState.errorState.showError && viewState.errorState.showFullScreen)
                        // A full-screen error needs both showError and showFullScreen.
                        OwnErrorState(errorType = viewState.errorState.errorType) { model.getSerieDetail() }
                    else {
                        // A non-full-screen error is told once in a toast, over the content
                        // already shown.
                        if (viewState.errorState.showError) LaunchedEffect(viewState.errorState) { context.shortToast(R.string.error_failNetwork) }
                        // The body needs content, so a minor error before any content arrives
                        // shows only the toast.
                        viewState.content?.let {
                            // onPlay and onEpisodeDownload both call playEpisode, so both lead to
                            // the same download-link request. Like sends the reverse of the
                            // current like state and clears dislike, and dislike does the reverse;
                            // for example, a liked series sends isLiked=false, isDisliked=false.
                            SerieDetailBody(
                                model = model,
                                serieDetailItemView = it,
                                isLikedLoading = isLikedLoading,
                                isDislikedLoading = isDislikedLoading,
                                seasonListState = seasonListState,
                                episodeListState = episodeListState,
                                serieRecommendState = serieRecommendState,
                                systemUiController = systemUiController,
                                onRecommendClick = { recommendSerieImdbId ->
                                    onSerieRecommendClick(navController, recommendSerieImdbId)
                                },
                                onPlay = { episodeId, seasonNumber, episodeNumber ->
                                    model.playEpisode(episodeNumber, seasonNumber, episodeId)
                                },
                                onEpisodeDownload = { episodeId, seasonNumber, episodeNumber ->
                                    model.playEpisode(episodeNumber, seasonNumber, episodeId)
                                },
                                onCastClick = { castId ->
                                    context.runCastActivity(castId)
                                },
                                onGenreMore = { moreDataUrl ->
                                    model.getGenreMoreData(moreDataUrl) { genreMoreDataItemView ->
                                        context.runPaginateActivity(genreMoreDataItemView)
                                    }
                                },
                                onLike = {
                                    model.putSerieToggleAction(
                                        isLiked = !it.isLiked,
                                        isDisliked = false,
                                        isLikedSelected = true
                                    )
                                },
                                onDislike = {
                                    model.putSerieToggleAction(
                                        isLiked = false,
                                        isDisliked = !it.isDisliked,
                                        isLikedSelected = false
                                    )
                                }
                            )
                        }
                        // Being inside the else branch, episode-link feedback shows only when
                        // neither the first-load loader nor a full-screen error is on screen.
                        EpisodeDownloadLinkDialog(episodeDownloadLinkState, context)
                    }
                }
            }
        }
    )
}

/**
 * Draws nothing but a loading dialog; the context is used only for toasts. Because each
 * LaunchedEffect is keyed on the whole state, a new state value that is not equal to the last one
 * runs the toast again.
 */
@Composable
private fun EpisodeDownloadLinkDialog(
    state: ViewState<List<QualityItemView>>,
    context: Context
) {
    // An error takes precedence over loading and empty results. Null content (nothing requested
    // yet) shows nothing, and only a loaded empty list gets the toast, once for each state.
    if (state.errorState.showError) {
        LaunchedEffect(state) { context.longToast(R.string.error_failNetwork) }
    } else {
        if (state.isLoading) {
            OwnLoadingDialog()
        } else if (state.content?.isEmpty() == true) {
            LaunchedEffect(state) { context.longToast(R.string.error_noDownloadLinkForEpisode) }
        }
    }
}

/**
 * Pushes another detail screen for the chosen series on the same navController, using the route
 * that withArgument builds from its id.
 */
private fun onSerieRecommendClick(
    navController: NavHostController,
    recommendSerieImdbId: Long
) {
    navController.navigate(
        route = ContentScreens.SerieDetailScreen.withArgument(recommendSerieImdbId)
    )
}

/**
 * Written as a model extension so it can call getEpisodeDownloadLink. The selection is recorded
 * before the request, so by the time links arrive and one is chosen, runPlayerActivity reads this
 * episode rather than an earlier one.
 */
private fun SerieDetailViewModel.playEpisode(
    episodeNumber: Int,
    seasonNumber: Int,
    episodeId: Long
) {
    seasonNumberSelected = seasonNumber
    episodeNumberSelected = episodeNumber
    episodeIdSelected = episodeId
    getEpisodeDownloadLink(
        seasonNumber = seasonNumber,
        episodeNumber = episodeNumber
    )
}

/**
 * Season, episode and episode id come from the file-level variables rather than from parameters.
 * The content type is the Serie title, and is_live is always false here.
 */
private fun Context.runPlayerActivity(
    videoLink: String,
    imdbId: Long,
    resolution: String,
    lastWatchTime: Long,
    contentTitle: String
) {
    // The player reads every value through these string keys, so a renamed key sends it nothing
    // for that value.
    val intent = Intent(this, PlayerActivity::class.java)
    intent.putExtra("video_link", videoLink)
    intent.putExtra("imdb_id", imdbId)
    intent.putExtra("episode_id", episodeIdSelected)
    intent.putExtra("resolution", resolution)
    intent.putExtra("season_number", seasonNumberSelected)
    intent.putExtra("episode_number", episodeNumberSelected)
    intent.putExtra("content_type", ContentType.Serie.title)
    intent.putExtra("last_watch_time", lastWatchTime)
    intent.putExtra("is_live", false)
    intent.putExtra("content_title", contentTitle)

    startActivity(intent)
}

/**
 * Opens a paged list titled with the genre item's name, whose contents come from its contentUrl.
 */
private fun Context.runPaginateActivity(item: GenreMoreDataItemView) {
    val intent = Intent(this, PaginateActivity::class.java)
    intent.putExtra("title", item.name)
    intent.putExtra("url", item.contentUrl)
    startActivity(intent)
}

/**
 * Only the cast id is passed; CastActivity has to load everything else from it.
 */
private fun Context.runCastActivity(castId: Long) {
    val intent = Intent(this, CastActivity::class.java)
    intent.putExtra("cast_id", castId)
    startActivity(intent)
}

/*
 * Renders a movie's detail page from the state flows of a Hilt-provided view model and turns user
 * actions into view-model calls or activity launches. Three bottom sheets (login,
 * purchase/subscribe and quality choice) appear only while their holder's `value` is true, and
 * each sheet's dismiss lambda sets that value back to false. The scaffold body picks one of three
 * states: a first-load spinner, a full-screen error, or the detail content inside pull-to-refresh.
 * Private helpers at the end build the intents, with fixed extra keys, that the cast, paginate and
 * player activities read.
 */
package com.bramerix.gemovies.presentation.content.screen

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.runtime.remember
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
import com.bramerix.gemovies.core.utils.runDownloadManagerApp
import com.bramerix.gemovies.core.utils.runExternalIntent
import com.bramerix.gemovies.core.utils.shortToast
import com.bramerix.gemovies.core.utils.ui.BaseActivity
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
import com.bramerix.gemovies.presentation.content.component.MovieDetailBody
import com.bramerix.gemovies.presentation.content.model.GenreMoreDataItemView
import com.bramerix.gemovies.presentation.content.navigation.ContentScreens
import com.bramerix.gemovies.presentation.content.viewModel.MovieDetailViewModel
import com.bramerix.gemovies.presentation.main.activity.MainActivity
import com.bramerix.gemovies.presentation.main.model.ContentType
import com.bramerix.gemovies.presentation.paginate.activity.CastActivity
import com.bramerix.gemovies.presentation.paginate.activity.PaginateActivity
import com.bramerix.gemovies.presentation.player.activity.PlayerActivity

/**
 * Composable entry point for one movie, identified by `imdbId`. `model` comes first with a
 * `hiltViewModel()` default, so callers usually pass the other arguments by name. The context must
 * be a `BaseActivity`, because the `as` cast below throws `ClassCastException` for any other
 * context.
 */
@Composable
fun MovieDetailScreen(
    model: MovieDetailViewModel = hiltViewModel(),
    imdbId: Long,
    navController: NavHostController,
    systemUiController: SystemUiController,
) {
    val context = LocalContext.current
    // Each `collectAsState` recomposes this screen whenever its flow emits, so every branch below
    // always reads the latest value.
    val viewState by model.viewState.collectAsState()
    val authorizedViewState by model.authorizedViewState.collectAsState()
    val subscribePurchaseViewState by model.subscribePurchaseViewState.collectAsState()
    val movieRecommendState by model.movieRecommendState.collectAsState()
    val movieDownloadLinkState by model.movieDownloadLinkState.collectAsState()
    val isDialogLoadingShow by model.isDialogLoadingShow.collectAsState()
    val isLikedLoading by model.isLikedLoading.collectAsState()
    val isDislikedLoading by model.isDislikedLoading.collectAsState()
    val isBookmarkLoading by model.isBookmarkLoading.collectAsState()
    // The theme flag comes from the hosting activity's shared view model rather than from `model`.
    // Only the quality sheet uses it, to pick its background colour.
    val isDarkTheme by (context as BaseActivity).baseViewModel.isDarkThemeState.collectAsState()
    // These three are held as objects, not read once, so that the dismiss lambdas below can write
    // `.value = false` on the same holder the view model exposes.
    val isShowQualityDialog = model.isShowQualityDialog
    val isShowLoginDialog = model.isShowLoginDialog
    val isShowPurchaseSubscribeDialog = model.isShowPurchaseSubscribeDialog
    // The pull indicator is seeded from `viewState.isRefreshing`, so it spins only while the view
    // model reports a refresh in progress.
    val swipeRefreshState = rememberSwipeRefreshState(viewState.isRefreshing)
    // `exitUntilCollapsed` collapses the top bar as content scrolls up. It needs the
    // `nestedScroll` connection attached to the scaffold modifier further down.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    val qualityModalBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // One sheet state is shared by the login and purchase sheets, which are drawn from separate
    // flags.
    val dialogSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Login BottomSheet
    if (isShowLoginDialog.value) {
        // A non-empty server title wins; an empty string falls back to the local resource, and the
        // description follows the same rule.
        val title = authorizedViewState.title.ifEmpty { stringResource(id = R.string.msg_notLoginTitle) }
        val message = authorizedViewState.description.ifEmpty { stringResource(id = R.string.msg_defaultLoginDialogMessage) }
        // Sends the user to `MainActivity` on its profile tab with `FLAG_ACTIVITY_CLEAR_TOP`, then
        // finishes this activity so Back does not return to the detail page.
        val onLoginBottomSheetClick = {
            val intent = Intent(context.getActivity(), MainActivity::class.java)
            intent.putExtra("tab_type", "Profile")
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
            context.getActivity()?.finish()
        }
        // Keyed on the holder, so the same dismiss lambda instance survives recompositions until
        // the holder changes.
        val onDismissLoginBottomSheet = remember(isShowLoginDialog) {
            { isShowLoginDialog.value = false }
        }
        LoginBottomSheetDialog(
            modifier = Modifier.padding(bottom = 56.dp),
            sheetState = dialogSheetState,
            title = title,
            message = message,
            onLoginClick = onLoginBottomSheetClick,
            onDismiss = onDismissLoginBottomSheet
        )
    }
    // Purchase Or Subscribe BottomSheet
    if (isShowPurchaseSubscribeDialog.value) {
        val title = subscribePurchaseViewState.title.ifEmpty { stringResource(id = R.string.msg_notSubscribeTitle) }
        val message = subscribePurchaseViewState.description.ifEmpty { stringResource(id = R.string.msg_defaultPurchaseSubscribeDialogMessage) }
        // Opens the link stored in a string resource through the shared `runExternalIntent`
        // helper.
        val onPurchaseSubscribeBottomSheetClick = {
            context.runExternalIntent(context.getString(R.string.link_purchase_subscribe_telegram))
        }
        val onDismissPurchaseSubscribeBottomSheet = remember(isShowPurchaseSubscribeDialog) {
            { isShowPurchaseSubscribeDialog.value = false }
        }
        PurchaseSubscribeBottomSheetDialog(
            modifier = Modifier.padding(bottom = 56.dp),
            sheetState = dialogSheetState,
            title = title,
            message = message,
            onSubscribeClick = onPurchaseSubscribeBottomSheetClick,
            onDismiss = onDismissPurchaseSubscribeBottomSheet
        )
    }
    // Overlays a blocking loading dialog while the view model has `isDialogLoadingShow` set.
    if (isDialogLoadingShow) OwnLoadingDialog()
    // Shown only while the quality flag is true. Dismissing it by swipe or outside tap clears the
    // flag, and the sheet colour follows the app's dark-theme state.
    if (isShowQualityDialog.value) ModalBottomSheet(
        onDismissRequest = remember(isShowQualityDialog) { { isShowQualityDialog.value = false } },
        modifier = Modifier.padding(top = 56.dp),
        sheetState = qualityModalBottomSheetState,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        containerColor = if (isDarkTheme) Blue900 else Gray100
    ) {
        // Lists the qualities from `movieDownloadLinkState`. For online playback it first asks the
        // view model for the saved watch time; the player starts only inside that callback, so it
        // resumes where the user stopped. A missing movie name becomes an empty title.
        QualityBottomSheet(
            modifier = Modifier.padding(bottom = 56.dp),
            qualities = movieDownloadLinkState,
            onOnlineLinkClick = { link, quality ->
                model.getMovieWatchTime { watchTime ->
                    runPlayerActivity(context = context, videoLink = link, imdbId = imdbId, resolution = quality, watchTime = watchTime, movieName = viewState.content?.movieName.orEmpty())
                }
            },
            onDownloadLinkClick = { link -> context.runDownloadManagerApp(link) }
        )
    }
    // Hosts the collapsing top bar and the refreshable body. The nested-scroll connection lets
    // body scrolling drive the bar's collapse.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(scrollBehavior.nestedScrollConnection)
            .background(MaterialTheme.colorScheme.background),
        topBar = {
            val content = viewState.content
            val isBookmark = content?.isBookmarked ?: false
            val shouldShowLoading = isBookmarkLoading || viewState.isLoading
            ContentDetailTopBar(
                navigationOnClick = { context.getActivity()?.finish() },
                bookmarkOnClick = {
                    model.putMovieToggleBookmark()
                },
                isBookmarkLoading = shouldShowLoading,
                isBookmark = isBookmark,
                scrollBehavior = scrollBehavior
            )
        },
        content = {
            Box(
                modifier = Modifier
                    .background(MaterialTheme.colorScheme.background)
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // Pulling down calls `refreshMovieDetail`, which is expected to toggle
                // `isRefreshing` and thereby the indicator.
                OwnSwipeRefresh(
                    modifier = Modifier.fillMaxSize(),
                    state = swipeRefreshState,
                    onRefresh = { model.refreshMovieDetail() }) {
                    // The branches are checked in order: first-load spinner, then full-screen
                    // error, then content.
                    when {
                        // A refresh sets `isLoading` together with `isRefreshing`. This branch is
                        // skipped in that case, so existing content stays on screen under the pull
                        // indicator instead of being swapped for a centred spinner.
                        viewState.isLoading && !viewState.isRefreshing -> OwnLoading(modifier = Modifier.align(Alignment.Center))
                        // Only errors flagged for full screen replace the body. Retry reloads
                        // through `getMovieDetail` rather than the refresh path.
                        viewState.errorState.showError && viewState.errorState.showFullScreen -> OwnErrorState(
                            errorType = viewState.errorState.errorType,
                            onRetry = { model.getMovieDetail() }
                        )
                        else -> {
                            // Any other error, such as a failed refresh, is told once in a toast
                            // over the content already shown.
                            if (viewState.errorState.showError) LaunchedEffect(viewState.errorState) { context.shortToast(R.string.error_failNetwork) }
                            // With no content yet, the lambda returns early and the refresh area
                            // stays empty. A non-full-screen error on first load leaves only the
                            // toast.
                            val content = viewState.content ?: return@OwnSwipeRefresh
                            // Like sends `(!isLiked, false, true)` and dislike sends `(false,
                            // !isDisliked, false)`. Turning one on therefore always clears the
                            // other. For example, liking an already-liked movie sends `(false,
                            // false, true)`.
                            MovieDetailBody(
                                viewModel = model,
                                systemUiController = systemUiController,
                                movieDetailItemView = content,
                                isLikedLoading = isLikedLoading,
                                isDislikedLoading = isDislikedLoading,
                                onPlayButtonClick = { model.getMovieDownloadLink() },
                                onMovieRecommendClick = { onMovieRecommendClick(navController, it) },
                                movieRecommendList = movieRecommendState,
                                onCastClick = { runCastActivity(context, it) },
                                onContentGenreClick = { moreData ->
                                    model.getGenreMoreData(moreData) {
                                        // Runs only once `getGenreMoreData` delivers the resolved
                                        // genre item, whose name and URL are then passed to the
                                        // list screen.
                                        runPaginateActivity(context = context, genreMoreDataItemView = it)
                                    }
                                },
                                onLikeClick = { model.putMovieToggleAction(!content.isLiked, false, true) },
                                onDislikeClick = { model.putMovieToggleAction(false, !content.isDisliked, false) }
                            )
                        }
                    }
                }

            }
        }
    )
}

/**
 * Pushes another detail destination onto this same nav graph, so Back returns to the movie the
 * recommendation came from.
 */
private fun onMovieRecommendClick(navController: NavHostController, recommendMovieImdbId: Long) {
    navController.navigate(ContentScreens.MovieDetailScreen.withArgument(recommendMovieImdbId))
}

/**
 * Passes the cast member's id as a `Long` extra under `"cast_id"`.
 */
private fun runCastActivity(context: Context, castId: Long) {
    val intent = Intent(context, CastActivity::class.java)
    intent.putExtra("cast_id", castId)
    context.startActivity(intent)
}

/**
 * The paginate screen receives a display title and the URL it loads items from.
 */
private fun runPaginateActivity(context: Context, genreMoreDataItemView: GenreMoreDataItemView) {
    val intent = Intent(context, PaginateActivity::class.java)
    intent.putExtra("title", genreMoreDataItemView.name)
    intent.putExtra("url", genreMoreDataItemView.contentUrl)
    context.startActivity(intent)
}

/**
 * Packs everything the player reads: the chosen link and resolution, the movie type taken from
 * `ContentType.Movie.title`, the resume position under `"last_watch_time"`, and `is_live` fixed to
 * false because a movie is never a live stream.
 */
private fun runPlayerActivity(context: Context, videoLink: String, imdbId: Long, resolution: String, watchTime: Long, movieName: String) {
    val intent = Intent(context, PlayerActivity::class.java)
    intent.putExtra("video_link", videoLink)
    intent.putExtra("imdb_id", imdbId)
    intent.putExtra("resolution", resolution)
    intent.putExtra("content_type", ContentType.Movie.title)
    intent.putExtra("last_watch_time", watchTime)
    intent.putExtra("is_live", false)
    intent.putExtra("content_title", movieName)
    context.startActivity(intent)
}

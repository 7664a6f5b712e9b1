/*
 * Renders the channel list from the view model's state inside a swipe-to-refresh container,
 * choosing between a loading indicator, an error view with retry, and the list itself. The screen
 * collects the view model's state flow, so each new state recomposes it. A pull-to-refresh calls
 * the loader with true, while retry calls it with no argument. Tapping a channel card opens the
 * player activity for that stream.
 */
package com.bramerix.gemovies.presentation.main.screen

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.bramerix.gemovies.core.utils.ui.component.OwnErrorState
import com.bramerix.gemovies.core.utils.ui.component.OwnLoading
import com.bramerix.gemovies.core.utils.ui.component.OwnSwipeRefresh
import com.bramerix.gemovies.presentation.main.component.ChannelLazyColumn
import com.bramerix.gemovies.presentation.main.viewmodel.ChannelViewModel
import com.bramerix.gemovies.presentation.player.activity.PlayerActivity

@Composable
fun ChannelScreen(
    model: ChannelViewModel = hiltViewModel()
) {
    val state by model.viewState.collectAsState()
    val context = LocalContext.current

    // The refresh state is rebuilt from state.isRefreshing on each recomposition, so the spinner
    // follows the view model's flag.
    val swipeState = rememberSwipeRefreshState(isRefreshing = state.isRefreshing)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 8.dp),
        contentAlignment = Alignment.TopStart
    ) {
        OwnSwipeRefresh(
            modifier = Modifier.fillMaxSize(),
            state = swipeState,
            onRefresh = {
                model.getChannelRow(true)
            }
        ) {
            when {
                // The centered loader appears only on a first load. During a pull-to-refresh,
                // isLoading and isRefreshing are both true, so this branch is skipped and the
                // existing list stays under the spinner.
                state.isLoading && !state.isRefreshing -> {
                    OwnLoading(modifier = Modifier.align(Alignment.Center))
                }
                // This is checked before the content branch, so an error hides any list that is
                // already loaded.
                state.errorState.showError -> {
                    OwnErrorState(
                        errorType = state.errorState.errorType,
                        onRetry = {
                            model.getChannelRow()
                        }
                    )
                }
                else -> {
                    // When content is null and there is no error or loading, nothing is drawn.
                    state.content?.let { content ->
                        ChannelLazyColumn(
                            contentList = content,
                            onCardClick = { url, channelName ->
                                runPlayerActivity(context, url, channelName)
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * The tapped URL and channel name go in as extras under string keys. Every launch from this screen
 * is marked as live.
 */
private fun runPlayerActivity(context: Context, videoLink: String, channelName: String) {
    val intent = Intent(context, PlayerActivity::class.java).apply {
        putExtra("video_link", videoLink)
        putExtra("is_live", true)
        putExtra("content_title", channelName)
    }

    context.startActivity(intent)
}

/*
 * Shows the user's bookmarked content inside a pull-to-refresh container, driven by the view state
 * from BookmarkViewModel. The screen collects that state and shows a loading, error, list or empty
 * view. It reloads bookmarks each time the lifecycle reaches ON_START. Tapping a card starts
 * ContentActivity with the item's id and content type as extras.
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
import androidx.lifecycle.Lifecycle
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.bramerix.gemovies.core.utils.ui.component.OnLifecycleEvent
import com.bramerix.gemovies.core.utils.ui.component.OwnErrorState
import com.bramerix.gemovies.core.utils.ui.component.OwnLoading
import com.bramerix.gemovies.core.utils.ui.component.OwnSwipeRefresh
import com.bramerix.gemovies.presentation.content.activity.ContentActivity
import com.bramerix.gemovies.presentation.main.component.BookmarkContentLazyColumn
import com.bramerix.gemovies.presentation.main.component.NoBookmarkEmptyState
import com.bramerix.gemovies.presentation.main.model.ContentType
import com.bramerix.gemovies.presentation.main.viewmodel.BookmarkViewModel

@Composable
fun BookmarkScreen(
    model: BookmarkViewModel = hiltViewModel()
) {

    val context = LocalContext.current

    val state by model.viewState.collectAsState()
    // The refresh indicator follows state.isRefreshing, so it stays visible until the view model
    // clears that flag.
    val swipeRefreshState = rememberSwipeRefreshState(state.isRefreshing)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 8.dp),
        contentAlignment = Alignment.TopStart
    ) {
        OwnSwipeRefresh(
            modifier = Modifier.fillMaxSize(),
            state = swipeRefreshState,
            onRefresh = { model.getBookmarkContentList(true) }
        ) {
            when {
                // The centered spinner appears only for a non-refresh load; during a
                // pull-to-refresh only the swipe indicator signals loading.
                state.isLoading && !state.isRefreshing -> {
                    OwnLoading(modifier = Modifier.align(Alignment.Center))
                }
                state.errorState.showError -> {
                    // Retry calls getBookmarkContentList with no argument, unlike onRefresh, which
                    // passes true.
                    OwnErrorState(
                        modifier = null,
                        errorType = state.errorState.errorType,
                        onRetry = model::getBookmarkContentList
                    )
                }
                else -> {
                    // A null content list renders nothing in this branch, so the area stays blank
                    // until a list arrives.
                    state.content?.let { content ->
                        if (content.isNotEmpty()) {
                            BookmarkContentLazyColumn(modifier = Modifier, contentList = content, onCardClick = { imdbId, contentType ->
                                runContentActivity(context, imdbId, contentType)
                            })
                        } else {
                            NoBookmarkEmptyState(modifier = Modifier
                                .fillMaxSize()
                                .padding(horizontal = 24.dp))
                        }
                    }
                }
            }
        }
    }

    // Loading on ON_START rather than once at composition reloads the list whenever the screen
    // returns to the foreground, for example after coming back from ContentActivity.
    OnLifecycleEvent { _, event ->
        when (event) {
            // ON_RESUME has no action, like every event other than ON_START.
            Lifecycle.Event.ON_RESUME -> {}
            Lifecycle.Event.ON_START -> {
                model.getBookmarkContentList()
            }

            else -> {}
        }
    }

}

private fun runContentActivity(context: Context, imdbId: Long, contentType: ContentType) {
    val intent = Intent(context, ContentActivity::class.java)
    // ContentActivity must read these same extra keys; the type is sent as its title value rather
    // than as the ContentType object.
    intent.putExtra("imdb_id", imdbId)
    intent.putExtra("content_type", contentType.title)
    context.startActivity(intent)
}

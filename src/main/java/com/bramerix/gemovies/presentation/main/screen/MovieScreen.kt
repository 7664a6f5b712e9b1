/*
 * Shows the movie home screen from MovieViewModel's state inside a pull-to-refresh container,
 * picking a loading indicator, an error view or the row list. A pull calls getMovieRows(true),
 * while the error retry calls getMovieRows() with no argument. A row's "more" action starts
 * PaginateActivity with the row title and URL as intent extras.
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
import com.bramerix.gemovies.presentation.main.component.HomeRowsListContent
import com.bramerix.gemovies.presentation.main.viewmodel.MovieViewModel
import com.bramerix.gemovies.presentation.paginate.activity.PaginateActivity

@Composable
fun MovieScreen(
    model: MovieViewModel = hiltViewModel()
) {

    // collectAsState recomposes the screen each time the view model emits a new state.
    val viewState by model.viewState.collectAsState()
    val context = LocalContext.current
    // The refresh spinner follows viewState.isRefreshing, so it stops only when the view model
    // clears that flag.
    val swipeRefreshState = rememberSwipeRefreshState(isRefreshing = viewState.isRefreshing)

    Box(modifier =
    Modifier
        .fillMaxSize()
        .padding(top = 8.dp),
        contentAlignment = Alignment.TopStart
    ) {
        OwnSwipeRefresh(
            modifier = Modifier.fillMaxSize(),
            state = swipeRefreshState,
            onRefresh = {
                model.getMovieRows(true)
            }
        ) {

            when {
                // During a pull-to-refresh this branch is skipped, so the current content stays
                // visible under the refresh spinner.
                viewState.isLoading && viewState.isRefreshing == false ->
                    OwnLoading(modifier = Modifier.align(Alignment.Center))

                // Checked before the content branch, so an error hides any content that was loaded
                // earlier.
                viewState.errorState.showError ->
                    OwnErrorState(
                        errorType = viewState.errorState.errorType,
                        onRetry = { model.getMovieRows() }
                    )

                else -> {
                    // A null content draws nothing inside the refresh container.
                    if (viewState.content != null) {
                        HomeRowsListContent(
                            contentList = viewState.content!!,
                            onMoreRowClick = { baseUrl, rowTitle ->
                                gotoPaginateActivity(context, baseUrl, rowTitle)
                            }
                        )
                    }
                }
            }

        }
    }

}

private fun gotoPaginateActivity(context: Context, baseUrl: String, rowTitle: String) {
    val intent = Intent(context, PaginateActivity::class.java)
    // The extras use plain string keys, so whatever reads this intent must use the same "title"
    // and "url" keys.
    intent.putExtra("title", rowTitle)
    intent.putExtra("url", baseUrl)
    context.startActivity(intent)
}

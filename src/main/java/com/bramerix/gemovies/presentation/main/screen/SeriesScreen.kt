/*
 * Shows the series tab from the view model's viewState, picking a loading spinner, an error view
 * or rows of content inside a pull-to-refresh container, and recomposing when viewState changes.
 * Pull-to-refresh and retry both call getSerieRows, the first with isRefresh set to true. Tapping
 * a row's "more" action opens PaginateActivity for that row.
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
import com.bramerix.gemovies.presentation.main.viewmodel.SerieViewModel
import com.bramerix.gemovies.presentation.paginate.activity.PaginateActivity

@Composable
fun SeriesScreen(
    model: SerieViewModel = hiltViewModel()
) {
    val ctx = LocalContext.current
    val viewState by model.viewState.collectAsState()
    // The indicator follows isRefreshing, so it appears only for a pull-to-refresh and not for a
    // first load.
    val pullRefreshState = rememberSwipeRefreshState(isRefreshing = viewState.isRefreshing)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 8.dp),
        contentAlignment = Alignment.TopStart
    ) {

        OwnSwipeRefresh(
            modifier = Modifier.fillMaxSize(),
            state = pullRefreshState,
            onRefresh = { model.getSerieRows(isRefresh = true) }
        ) {
            // During a refresh isLoading may also be true, but the full-screen loader is skipped,
            // so the current error or content stays under the indicator.
            if (viewState.isLoading && !viewState.isRefreshing) {
                OwnLoading(modifier = Modifier.align(Alignment.Center))
            } else {
                // An error hides the content, even when content from an earlier load is still in
                // the state.
                if (viewState.errorState.showError) {
                    OwnErrorState(
                        errorType = viewState.errorState.errorType,
                        onRetry = { model.getSerieRows() }
                    )
                } else {
                    // With null content and no error, nothing is drawn.
                    viewState.content?.let { list ->
                        HomeRowsListContent(
                            contentList = list,
                            onMoreRowClick = { baseUrl, rowTitle ->
                                ctx.gotoPaginateActivity(baseUrl, rowTitle)
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * The extras use the plain keys "title" and "url", so whatever reads them must use the same
 * strings.
 */
private fun Context.gotoPaginateActivity(baseUrl: String, rowTitle: String) {
    val intent = Intent(this, PaginateActivity::class.java)
    intent.putExtra("title", rowTitle)
    intent.putExtra("url", baseUrl)
    startActivity(intent)
}

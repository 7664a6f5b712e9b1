/*
 * Shows a paginated three-column grid of items under a title taken from the launching intent, and
 * opens a detail screen when an item is tapped. The view model's view state chooses between a
 * centered spinner, an error with retry, and the grid. A separate loading flag adds a bottom
 * spinner while further pages load. Small function classes carry the back, retry and load-more
 * actions into the composables.
 */
package com.bramerix.gemovies.presentation.paginate.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.bramerix.gemovies.core.utils.ui.component.OwnErrorState
import com.bramerix.gemovies.core.utils.ui.component.OwnLoading
import com.bramerix.gemovies.core.utils.ui.component.PaginationVerticalGrid
import com.bramerix.gemovies.presentation.paginate.component.PaginateContentCard
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.bramerix.gemovies.core.utils.ui.theme.ComposeGemTheme
import com.bramerix.gemovies.presentation.content.activity.ContentActivity
import com.bramerix.gemovies.presentation.paginate.viewmodel.PaginateViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PaginateActivity: Hilt_PaginateActivity() {

    /**
     * The viewModels delegate scopes this to the activity, so it survives configuration changes
     * and keeps the pages already loaded.
     */
    private val viewModel: PaginateViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme follows a dark-mode flag collected as state, so switching that flag recomposes
        // the whole screen.
        setContent {
           val isDark by baseViewModel.isDarkThemeState.collectAsState()
            ComposeGemTheme(isDark) {
                paginateContent(context = this@PaginateActivity)
            }
        }
    }


    /**
     * The id goes under "imdb_id" and the type under "content_type". ContentActivity has to read
     * these same extra keys for the values to arrive. The given context starts the new activity.
     */
    fun runContentActivity(context: Context, imdbId: Long, contentType: String) {
        val contentIntent = Intent(context, ContentActivity::class.java).apply {
            putExtra("imdb_id", imdbId)
            putExtra("content_type", contentType)
        }
        context.startActivity(contentIntent)
    }



    /**
     * The title bar with back, then the first page: loading, an error with retry, or the grid that
     * asks for the next page near its end.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun paginateContent(context: Context) {
        // The two flows are collected separately. viewState drives the main body, while isLoading
        // only controls the footer spinner for further pages.
        val state by viewModel.viewState.collectAsState()
        val isLoadingMore by viewModel.isLoading.collectAsState()
        // A missing "title" extra leaves the bar empty instead of failing.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(intent.getStringExtra("title").orEmpty()) },
                    navigationIcon = {
                        IconButton(onClick = BackPressAction(this), content = ComposableSingletonsPaginateActivityKt.BackArrowIcon)
                    }
                )
            }
        ) { paddingValues ->
            Box(modifier = Modifier.fillMaxSize().padding(paddingValues).background(MaterialTheme.colorScheme.background)) {
                // Order matters here. A first-load spinner wins over everything else. The error
                // screen shows only when nothing has loaded yet, so a failed later page keeps the
                // items already shown. When content is null and there is no error, nothing is
                // drawn.
                when {
                    state.isLoading -> OwnLoading(modifier = Modifier.align(Alignment.Center))
                    state.errorState.showError && state.content == null ->
                        OwnErrorState(errorType = state.errorState.errorType, onRetry = LoadBaseContentAction(viewModel))
                    else -> state.content?.let { content ->
                        PaginationVerticalGrid(
                            columns = 3,
                            items = content,
                            callLoadMore = LoadMoreAction(viewModel),
                            itemContent = { item ->
                                // The card reports the item's id and content type; the content
                                // screen opens for them.
                                PaginateContentCard(paginateItemView = item) { id, contentType ->
                                    runContentActivity(context = context, imdbId = id, contentType = contentType)
                                }
                            }
                        )
                    }
                }
                // This is drawn after the main body inside the same Box, so it overlays the bottom
                // of the grid rather than replacing it.
                if (isLoadingMore) OwnLoading(modifier = Modifier.align(Alignment.BottomCenter))
            }
        }
    }
}

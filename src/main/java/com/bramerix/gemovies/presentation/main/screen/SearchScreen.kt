/*
 * Renders the search tab: a SearchBar whose dropdown lists saved query history, and below it a
 * content area driven by SearchViewModel state flows. The query text and the bar's open state live
 * on the view model, so this composable reads and writes model.queryText and model.searchBarActive
 * directly and recomposes from them. Submitting a query asks the view model for results and, after
 * a short delay, records the query in history. History rows can be swiped away to delete them or
 * tapped to refill the query. The content area shows one of: discovery lists, a loading indicator,
 * an error with retry, a paged result grid, or an empty-result message. Card taps start
 * ContentActivity or PaginateActivity with extras.
 */
package com.bramerix.gemovies.presentation.main.screen

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.DismissDirection
import androidx.compose.material3.DismissValue
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.SearchBar
import androidx.compose.material3.SwipeToDismiss
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.bramerix.gemovies.core.utils.ui.component.OwnErrorState
import com.bramerix.gemovies.core.utils.ui.component.OwnLoading
import com.bramerix.gemovies.core.utils.ui.theme.PrimaryOrange
import com.bramerix.gemovies.presentation.content.activity.ContentActivity
import com.bramerix.gemovies.presentation.main.component.DiscoveryState
import com.bramerix.gemovies.presentation.main.component.NoSearchResult
import com.bramerix.gemovies.presentation.main.component.SearchHistoryItem
import com.bramerix.gemovies.presentation.main.component.SearchResultGridList
import com.bramerix.gemovies.presentation.main.component.SwipeHistoryItem
import com.bramerix.gemovies.presentation.main.model.ContentType
import com.bramerix.gemovies.presentation.main.viewmodel.SearchViewModel
import com.bramerix.gemovies.presentation.paginate.activity.PaginateActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun SearchScreen(model: SearchViewModel = hiltViewModel()) {
    // The scope is tied to this composition, so the delayed history insert launched on search is
    // cancelled if the screen leaves composition before the delay ends.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    // Each collected flow triggers recomposition when the view model emits, and .value is read
    // inside the layout below, so every branch sees the latest emitted state.
    val searchViewState = model.viewState.collectAsState()
    val discoveryViewState = model.discoveryState.collectAsState()

    val historyTextList = model.historyList.collectAsState()


    Column(
        modifier = Modifier.background(MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        val query = model.queryText
        val active = model.searchBarActive
        SearchBar(
            query = query,
            onQueryChange = {
                model.queryText = it
            },
            onSearch = {
                model.searchBarActive = false

                if (model.queryText.isNotEmpty()) {
                    // The submitted text is passed straight to the search, and the search starts
                    // before the history write.
                    model.getSearchResult(it)
                    // Save the query to the history shortly after the search starts
                    scope.launch {
                        // History is written 500 ms after the search call rather than immediately;
                        // if the composition is disposed within that window, the insert never
                        // runs.
                        delay(500)
                        model.insertTextToHistory(it)
                    }
                } else {
                    // An empty submission clears previous results, which, together with the empty
                    // query, lets the discovery section show again.
                    model.clearSearchResult()
                }

            },
            active = active,
            onActiveChange = {
                model.searchBarActive = it
            },
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.background),
            placeholder = ComposableSingletonsSearchScreenKt.SearchPlaceholder,
            leadingIcon = ComposableSingletonsSearchScreenKt.SearchLeadingIcon,
            trailingIcon = {
                if (model.searchBarActive) {
                    // The close icon appears only while the bar is active.
                    Icon(
                        Icons.Default.Close,
                        "CloseSearch",
                        modifier = Modifier.clickable {
                            // First clear the text, then close the search bar
                            if (model.queryText.isNotEmpty()) {
                                // A tap while there is text clears it and keeps the bar open; a
                                // second tap on the now empty query collapses the bar.
                                model.queryText = ""
                            } else {
                                model.searchBarActive = false
                            }
                        }
                    )
                }
            },
            colors = SearchBarDefaults.colors(
                MaterialTheme.colorScheme.background,
                PrimaryOrange,
            )
        ) {
            LazyColumn {
                // Rows are keyed by the history item's hashCode, so the remembered dismiss state
                // follows its own item when rows above it are removed.
                itemsIndexed(items = historyTextList.value, key = { _, it ->
                    it.hashCode()
                }) { _, historyItem ->
                    val dismissState = rememberDismissState(
                        confirmValueChange = {
                            if (it == DismissValue.DismissedToStart) {
                                // Deletion runs only for an end-to-start swipe, the sole direction
                                // allowed below. Returning true accepts every value change, so the
                                // row animates away while the view model removes the item from the
                                // history flow.
                                model.deleteHistoryItem(historyItem.id)
                            }
                            true
                        }
                    )
                    SwipeToDismiss(
                        state = dismissState,
                        background = {
                            val color = when (dismissState.dismissDirection) {
                                // The orange backdrop is shown only while the row is dragged end
                                // to start.
                                DismissDirection.EndToStart -> {
                                    PrimaryOrange
                                }

                                else -> {
                                    // Any other direction, including an idle row, leaves the
                                    // backdrop transparent.
                                    Color.Transparent
                                }
                            }

                            SwipeHistoryItem(Modifier.background(color))
                        },
                        directions = setOf(DismissDirection.EndToStart),
                        dismissContent = {
                            SearchHistoryItem(
                                Modifier.clickable {
                                    // Tapping a history entry only fills in the query; it does not
                                    // run the search, so the user still has to submit it.
                                    model.queryText = historyItem.text
                                }, historyText = historyItem.text
                            )
                        }
                    )
                    Divider(
                        Modifier.padding(horizontal = 6.dp)
                    )
                }

            }
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Discovery shows only when there are no results (null or empty) and the query is
            // empty, for example at first launch or after clearing. It is drawn first in the Box,
            // so whatever the when block below draws is stacked over it.
            if (searchViewState.value.content.isNullOrEmpty() && model.queryText.isEmpty()) {
                DiscoveryState(
                    discoveryContentList = discoveryViewState.value.content ?: listOf(),
                    isLoading = discoveryViewState.value.isLoading,
                    onCardClick = { title, url -> runPaginateActivity(context, title, url) }
                )
            }

            when {
                // Branch order matters: loading wins over both error and content, so a retry in
                // progress hides the error.
                searchViewState.value.isLoading -> {
                    OwnLoading(Modifier.align(Alignment.Center))
                }

                !searchViewState.value.isLoading && searchViewState.value.errorState.showError -> {
                    // Retry repeats the search with the current query text, which may differ from
                    // the query that failed if the user has edited it since.
                    OwnErrorState(
                        errorType = searchViewState.value.errorState.errorType,
                        onRetry = { model.getSearchResult(model.queryText) })
                }

                else -> {
                    // Null content draws nothing here, while an empty list means a finished search
                    // with no hits.
                    searchViewState.value.content?.let {
                        if (it.isNotEmpty()) {
                            // Reaching the end of the grid asks for the page after searchPage. If
                            // searchPage were not advanced when a page loads, the same page would
                            // be requested again.
                            SearchResultGridList(
                                contentList = it,
                                onCardClick = { imdbId, contentType ->
                                    runContentActivity(
                                        context = context,
                                        imdbId = imdbId,
                                        contentType = contentType
                                    )
                                },
                                callLoadMore = { model.paginateSearchResult(model.searchPage + 1) })
                        } else {
                            // Empty results with an empty query fall through to the discovery
                            // section drawn above, so the no-result message appears only for a
                            // real query.
                            if (model.queryText.isNotEmpty()) {
                                NoSearchResult(
                                    Modifier
                                        .fillMaxSize()
                                        .padding(24.dp),
                                    model.queryText,
                                ) {
                                    // The message's action reopens the search bar so the user can
                                    // edit the query.
                                    model.searchBarActive = true
                                }
                            }

                        }
                    }
                }
            }

        }

    }
}

/**
 * Puts the id as a Long extra and the type as its title string rather than the enum itself, under
 * the keys imdb_id and content_type.
 */
private fun runContentActivity(
    context: Context,
    imdbId: Long,
    contentType: ContentType
) {
    val intent = Intent(context, ContentActivity::class.java).apply {
        putExtra("imdb_id", imdbId)
        putExtra("content_type", contentType.title)
    }

    context.startActivity(intent)
}

/**
 * Opens a paged list for a discovery section, passing its display title and its url as string
 * extras.
 */
private fun runPaginateActivity(
    context: Context,
    title: String,
    url: String,
) {
    val intent = Intent(context, PaginateActivity::class.java).apply {
        putExtra("title", title)
        putExtra("url", url)
    }

    context.startActivity(intent)
}

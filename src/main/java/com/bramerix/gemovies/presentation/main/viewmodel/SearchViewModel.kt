/*
 * Backs a search screen with three observable streams: discovery content loaded once at creation,
 * the stored search history, and paged search results. Each use case runs inside viewModelScope,
 * and its flow of results is folded into a MutableStateFlow that is exposed read-only through
 * asStateFlow. getSearchResult and paginateSearchResult share searchRequestJob, so a new search
 * cancels whichever request is still running. paginateSearchResult pages through whatever
 * queryText holds at call time, not the query last passed to getSearchResult.
 */
package com.bramerix.gemovies.presentation.main.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.core.utils.ui.ErrorState
import com.bramerix.gemovies.core.utils.ui.ViewState
import com.bramerix.gemovies.core.utils.ui.convertNetworkError
import com.bramerix.gemovies.data.main.model.local.entity.SearchHistoryEntity
import com.bramerix.gemovies.domain.main.DeleteLocalHistorySearch
import com.bramerix.gemovies.domain.main.FetchDiscovery
import com.bramerix.gemovies.domain.main.FetchLocalHistorySearchList
import com.bramerix.gemovies.domain.main.FetchSearchResult
import com.bramerix.gemovies.domain.main.PutLocalHistorySearch
import com.bramerix.gemovies.presentation.main.model.DiscoveryContentItemView
import com.bramerix.gemovies.presentation.main.model.SearchContentItemView
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SearchViewModel @Inject constructor(
    private val fetchLocalHistorySearchList: FetchLocalHistorySearchList,
    private val putLocalHistorySearch: PutLocalHistorySearch,
    private val fetchSearchResult: FetchSearchResult,
    private val deleteLocalHistorySearch: DeleteLocalHistorySearch,
    private val fetchDiscovery: FetchDiscovery
) : ViewModel() {
    /**
     * Compose state the UI reads and writes directly; paginateSearchResult uses its current value
     * as the query for further pages.
     */
    var queryText by mutableStateOf("")
    var searchBarActive by mutableStateOf(false)
    /**
     * Set by paginateSearchResult while a page request is in flight; repeated calls return early
     * until it is cleared.
     */
    private var paginationRequestBlock: Boolean = false

    /**
     * The last page shown of the current query; a new query starts again at page 1.
     */
    var searchPage = 1
        private set
    /**
     * The running search or pagination coroutine. getSearchResult cancels it before starting, and
     * each request nulls it once its Loading result reports false.
     */
    private var searchRequestJob: Job? = null

    /**
     * Holds discovery content; only getDiscovery writes it.
     */
    private val _discoveryState =
        MutableStateFlow(ViewState<List<DiscoveryContentItemView>>())
    val discoveryState: StateFlow<ViewState<List<DiscoveryContentItemView>>> =
        _discoveryState.asStateFlow()

    /**
     * Holds the shown search results, the loading flag and any error. getSearchResult replaces the
     * list, paginateSearchResult appends to it and clearSearchResult empties it.
     */
    private val _viewState = MutableStateFlow(ViewState<List<SearchContentItemView>>())
    val viewState: StateFlow<ViewState<List<SearchContentItemView>>> =
        _viewState.asStateFlow()

    private val _historyList = MutableStateFlow<List<SearchHistoryEntity>>(listOf())
    val historyList: StateFlow<List<SearchHistoryEntity>> =
        _historyList.asStateFlow()

    /**
     * Both loads start in separate coroutines, and neither waits for the other.
     */
    init {
        getSearchHistoryList()
        getDiscovery()
    }

    /**
     * Loading results toggle only isLoading. A Success with content replaces the whole state with
     * the items sorted ascending by order, so orders 3, 1, 2 are shown as 1, 2, 3. Null content
     * leaves the state unchanged, and any other result falls to the empty else branch.
     */
    private fun getDiscovery() {
        viewModelScope.launch {
            fetchDiscovery().collect {
                when (it) {
                    is NetworkResult.Loading -> {
                        _discoveryState.update { viewState ->
                            viewState.copy(isLoading = it.isLoading)
                        }
                    }

                    is NetworkResult.Success -> {
                        it.data?.content?.let { list ->
                            _discoveryState.value =
                                ViewState(list.sortedBy { item ->
                                    item.order
                                }.map { discoveryContentItem ->
                                    discoveryContentItem.convertToItemView()
                                })
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Each emission of the history flow replaces the whole list; insertTextToHistory and
     * deleteHistoryItem never write _historyList themselves.
     */
    private fun getSearchHistoryList() {
        viewModelScope.launch {
            fetchLocalHistorySearchList().collect {
                _historyList.value = it
            }
        }
    }

    /**
     * Stores the text in the background; no duplicate or empty-text check happens here.
     */
    fun insertTextToHistory(queryText: String) {
        viewModelScope.launch {
            putLocalHistorySearch(queryText)
        }
    }

    fun getSearchResult(query: String) {
        // Cancelling first means only the newest query's results can reach _viewState.
        searchRequestJob?.cancel()
        searchRequestJob = viewModelScope.launch {
            // Always requests page 1, because a new query starts over.
            fetchSearchResult(query, 1).collect {
                when (it) {
                    is NetworkResult.Success -> {
                        // searchPage resets to 1 and the list is replaced only when content
                        // arrives; null data or content keeps both the old page and the old list.
                        it.data?.content?.let { list ->
                            searchPage = 1
                            _viewState.value =
                                ViewState(list.map { searchContentItem ->
                                    searchContentItem.convertToItemView()
                                })
                        }
                    }

                    is NetworkResult.Error -> {
                        // An error keeps the current list and turns off isLoading, with "Unknown
                        // error" when the result carries no message.
                        _viewState.update { viewState ->
                            viewState.copy(
                                isLoading = false, errorState = ErrorState(
                                    showError = true,
                                    message = it.message ?: "Unknown error",
                                    errorType = convertNetworkError(it.errorType)
                                )
                            )
                        }
                    }

                    is NetworkResult.Loading -> {
                        // Dropping the reference once loading ends leaves a later getSearchResult
                        // nothing to cancel.
                        if (!it.isLoading) {
                            searchRequestJob = null
                        }
                        _viewState.update { viewState ->
                            viewState.copy(isLoading = it.isLoading)
                        }
                    }
                }
            }
        }
    }

    fun clearSearchResult() {
        viewModelScope.launch {
            // Replaces the whole state with a new ViewState holding an empty list.
            _viewState.value = ViewState(listOf())
        }
    }

    fun paginateSearchResult(page: Int) {
        // Only one page request at a time; released once loading finishes
        if (paginationRequestBlock) return
        // The flag is cleared when the request ends, also on an error or when a new search
        // cancels the job.
        paginationRequestBlock = true
        searchRequestJob = viewModelScope.launch {
            fetchSearchResult(queryText, page).onCompletion { paginationRequestBlock = false }.collect {
                when (it) {
                    is NetworkResult.Success -> {
                        // Appends this page's items to the results shown. Null data or content
                        // keeps the current list.
                        it.data?.content?.let { list ->
                            if (list.isNotEmpty()) searchPage = page
                            // For example, with searchPage 2 and 20 items shown, a page 3 with 10
                            // items sets searchPage to 3 and shows 30 items. An empty page 3 keeps
                            // searchPage at 2 and adds nothing.
                            _viewState.value =
                                ViewState(_viewState.value.content.orEmpty() + list.map { searchContentItem ->
                                    searchContentItem.convertToItemView()
                                })
                        }
                    }

                    is NetworkResult.Error -> {
                        // As in getSearchResult, the list stays and loading is turned off while
                        // the error is shown.
                        _viewState.update { viewState ->
                            viewState.copy(
                                isLoading = false, errorState = ErrorState(
                                    showError = true,
                                    message = it.message ?: "Unknown error",
                                    errorType = convertNetworkError(it.errorType)
                                )
                            )
                        }
                    }

                    is NetworkResult.Loading -> {
                        // Unlike getSearchResult, Loading here never sets isLoading on the view
                        // state, so the list is not marked as loading while a page is fetched.
                        if (!it.isLoading) {
                            paginationRequestBlock = false
                            // Kept until loading ends, so getSearchResult can cancel a running
                            // pagination job.
                            searchRequestJob = null
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes the stored entry by id in the background; the shown history changes only through the
     * history flow.
     */
    fun deleteHistoryItem(id: Int) {
        viewModelScope.launch {
            deleteLocalHistorySearch(id)
        }
    }

}

/*
 * Loads a paginated list for a screen: on creation it fetches the first page from a URL read from
 * saved state, then appends further pages when loadMoreData is called. Both paths collect a flow
 * of NetworkResult values and map Loading, Error and Success into a ViewState exposed as a
 * StateFlow, while load-more progress goes to a separate isLoading flow. The page counters and
 * nextContentUrl are shared between the two paths. loadMoreData depends on getBaseContent having
 * stored the next URL and total count, and returns early while the URL is still empty.
 */
package com.bramerix.gemovies.presentation.paginate.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.core.utils.ui.ErrorState
import com.bramerix.gemovies.core.utils.ui.ViewState
import com.bramerix.gemovies.core.utils.ui.convertNetworkError
import com.bramerix.gemovies.domain.paginate.FetchContentPaginate
import com.bramerix.gemovies.presentation.paginate.model.PaginateContentItemView
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class PaginateViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val fetchContentPaginate: FetchContentPaginate
) : ViewModel() {

    /**
     * Falls back to an empty string when no "url" entry exists, and the first fetch is still
     * issued with that value.
     */
    private val baseUrl: String = savedStateHandle["url"] ?: ""

    /**
     * Set once the running item count reaches the total reported by the first page, after which
     * loadMoreData does nothing.
     */
    private var isCompleteContent = false
    private var allContentSize = 0
    private var currentContentSize = 0
    /**
     * Prevents overlapping load-more requests; it is cleared by a Loading(false) result or when no
     * next URL is known.
     */
    private var loadMoreRequestBlock = false

    /**
     * Holds the next-page URL from the latest Success; empty means no further page is known.
     */
    private var nextContentUrl: String = ""

    private val _viewState =
        MutableStateFlow(ViewState<List<PaginateContentItemView>>(content = null))
    val viewState = _viewState.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading = _isLoading.asStateFlow()

    init {
        getBaseContent()
    }

    fun getBaseContent() {
        viewModelScope.launch {
            fetchContentPaginate.invoke(baseUrl).collect { result ->
                when (result) {
                    is NetworkResult.Error -> {
                        // An error on the first page is shown full screen, and copy keeps whatever
                        // content is already held.
                        _viewState.update {
                            it.copy(
                                errorState = ErrorState(
                                    showError = true,
                                    showFullScreen = true,
                                    message = result.message ?: "Unknown error",
                                    errorType = convertNetworkError(result.errorType)
                                )
                            )
                        }
                    }

                    is NetworkResult.Loading -> {
                        _viewState.update { it.copy(isLoading = result.isLoading) }
                    }

                    is NetworkResult.Success -> {
                        val data = result.data
                        val content = data?.content

                        if (content != null) {
                            nextContentUrl = data.moreContentUrl ?: ""
                            allContentSize = data.count ?: 0
                            currentContentSize += content.size
                            // Builds a fresh ViewState with only content set, so the other fields
                            // take their defaults rather than being copied from the old state.
                            _viewState.value = ViewState(
                                content = content.map { it.convertToItemView() }
                            )
                        }
                    }
                }
            }
        }
    }
    fun loadMoreData() {
        // Both guards are checked before the launch, so a second call made while a request is
        // running returns at once.
        if (loadMoreRequestBlock || isCompleteContent) return

        loadMoreRequestBlock = true

        viewModelScope.launch {
            if (nextContentUrl.isEmpty()) {
                loadMoreRequestBlock = false
                return@launch
            }

            fetchContentPaginate.invoke(nextContentUrl).collect { result ->
                when (result) {
                    is NetworkResult.Error -> {
                        // An error while paging is shown inline rather than full screen, and the
                        // list already loaded is kept.
                        _viewState.update {
                            it.copy(
                                errorState = ErrorState(
                                    showError = true,
                                    showFullScreen = false,
                                    message = result.message ?: "Unknown error",
                                    errorType = convertNetworkError(result.errorType)
                                )
                            )
                        }
                    }

                    is NetworkResult.Loading -> {
                        // Paging progress goes to isLoading rather than the view state, so the
                        // current list stays visible; Loading(false) releases the request block.
                        _isLoading.value = result.isLoading
                        if (!result.isLoading) {
                            loadMoreRequestBlock = false
                        }
                    }

                    is NetworkResult.Success -> {
                        val data = result.data
                        val content = data?.content

                        if (content != null) {
                            currentContentSize += content.size
                            // With a count of 45 and pages of 20, the total goes 20, then 40 (not
                            // complete), then 45, which marks the content complete.
                            isCompleteContent = currentContentSize >= allContentSize
                            nextContentUrl = data.moreContentUrl ?: ""
                            // Append the new page to the items already shown
                            val newList = mutableListOf<PaginateContentItemView>()
                            // requireNotNull throws if the first page never produced content.
                            newList.addAll(requireNotNull(_viewState.value.content))
                            newList.addAll(content.map { it.convertToItemView() })
                            _viewState.value = ViewState(content = newList)
                        }

                    }
                }
            }
        }
    }
}

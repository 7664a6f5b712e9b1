/*
 * Loads the bookmark list through FetchBookmarkContent and exposes it to the UI as a ViewState
 * stream. The first load starts in init, and later calls such as a refresh go through the same
 * method. The requestBlock flag drops any call made while a request is still running. Only a
 * Loading result with isLoading false releases that flag.
 */
package com.bramerix.gemovies.presentation.main.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.core.utils.ui.ErrorState
import com.bramerix.gemovies.core.utils.ui.ViewState
import com.bramerix.gemovies.core.utils.ui.convertNetworkError
import com.bramerix.gemovies.domain.main.FetchBookmarkContent
import com.bramerix.gemovies.presentation.main.model.BookmarkContentItemView
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

class BookmarkViewModel @Inject constructor(private val fetchBookmarkContent: FetchBookmarkContent) :
    ViewModel() {

    private val _viewState: MutableStateFlow<ViewState<List<BookmarkContentItemView>>> =
        MutableStateFlow(ViewState())
    val viewState: StateFlow<ViewState<List<BookmarkContentItemView>>> = _viewState.asStateFlow()

    // Set while a request is running; cleared once loading finishes
    private var requestBlock = false

    init {
        getBookmarkContentList()
    }

    /**
     * isRefresh only affects the isRefreshing flag. For example, a refresh call that receives
     * Loading(true) sets both isLoading and isRefreshing to true, while the init call sets only
     * isLoading.
     */
    fun getBookmarkContentList(isRefresh: Boolean = false) {
        if (requestBlock) return
        requestBlock = true
        viewModelScope.launch {
            fetchBookmarkContent().collect {
                when (it) {
                    is NetworkResult.Success -> {
                        // A null data or contents leaves the state unchanged. Otherwise the mapped
                        // list is reversed, so the last item of the response is shown first. A new
                        // ViewState holding only the list then replaces the old one, so any
                        // earlier error or loading flags fall back to ViewState's defaults.
                        it.data?.contents?.let { responseList ->
                            responseList.map { response ->
                                response.convertToItemView()
                            }.reversed().let { dataList ->
                                _viewState.value =
                                    ViewState<List<BookmarkContentItemView>>(dataList)
                            }
                        }
                    }

                    is NetworkResult.Error -> {
                        // Keeps the current list and loading flags and only attaches an error,
                        // using a fixed message when the result carries none.
                        _viewState.updateAndGet { s ->
                            s.copy(
                                errorState = ErrorState(
                                    true,
                                    message = it.message ?: "Unknown Error",
                                    errorType = convertNetworkError(it.errorType)
                                ))
                        }
                    }

                    is NetworkResult.Loading -> {
                        _viewState.updateAndGet { s ->
                            s.copy(isLoading = it.isLoading, isRefreshing = isRefresh && it.isLoading)
                        }
                        // Loading(true) keeps the block set, and only the matching Loading(false)
                        // lets the next call through.
                        if (!it.isLoading) {
                            requestBlock = false
                        }
                    }
                }
            }
        }
    }
}

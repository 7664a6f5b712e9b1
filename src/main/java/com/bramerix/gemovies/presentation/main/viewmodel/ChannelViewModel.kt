/*
 * Loads a channel row through FetchChannelRow and publishes it to the UI as a ViewState of
 * ChannelContentItemView items. The first load runs in init. Each later call, for example a
 * refresh, launches its own collection in viewModelScope without checking whether one is already
 * running, and every emitted NetworkResult updates the same state flow.
 */
package com.bramerix.gemovies.presentation.main.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.core.utils.ui.ErrorState
import com.bramerix.gemovies.core.utils.ui.ViewState
import com.bramerix.gemovies.core.utils.ui.convertNetworkError
import com.bramerix.gemovies.domain.main.FetchChannelRow
import com.bramerix.gemovies.presentation.main.model.ChannelContentItemView
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

class ChannelViewModel @Inject constructor(private val fetchChannelRow: FetchChannelRow) :
    ViewModel() {

    private val _viewState: MutableStateFlow<ViewState<List<ChannelContentItemView>>> =
        MutableStateFlow(ViewState())
    val viewState: StateFlow<ViewState<List<ChannelContentItemView>>> = _viewState.asStateFlow()

    init {
        getChannelRow()
    }

    /**
     * isRefreshing is set only when isRefresh is true and the result reports loading, so the init
     * load never shows the refresh indicator.
     */
    fun getChannelRow(isRefresh: Boolean = false) {
        viewModelScope.launch {
            fetchChannelRow().collect {
                when (it) {
                    is NetworkResult.Success -> {
                        // Unlike the bookmark list, the items keep the response order. A null data
                        // or content is ignored. Otherwise the state is replaced by one built from
                        // the list alone, so an earlier error does not carry over.
                        it.data?.content?.let { responseList ->
                            responseList.map { response ->
                                response.convertToItemView()
                            }.let { dataList ->
                                _viewState.value =
                                    ViewState<List<ChannelContentItemView>>(dataList)
                            }
                        }
                    }

                    is NetworkResult.Error -> {
                        // The list already shown stays in place; only the error state is added,
                        // with a default message if the result gives none.
                        _viewState.updateAndGet { s ->
                            s.copy(
                                errorState = ErrorState(
                                    true,
                                    message = it.message ?: "Unknown error",
                                    errorType = convertNetworkError(it.errorType)
                                ))
                        }
                    }

                    is NetworkResult.Loading ->
                        _viewState.updateAndGet { s ->
                            s.copy(isLoading = it.isLoading, isRefreshing = isRefresh && it.isLoading)
                        }
                }
            }
        }
    }
}

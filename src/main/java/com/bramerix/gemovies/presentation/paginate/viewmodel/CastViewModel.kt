/*
 * Loads one cast member by the id in the saved state, publishes it as a single ViewState through a
 * read-only StateFlow, then fetches that member's content list from the URL carried in the first
 * result and merges it into the same state. Every request runs in viewModelScope and reports
 * loading, success and error by copying or replacing the shared state. The first load starts at
 * construction and uses isLoading and full-screen errors; refreshCastInfo repeats the same
 * two-step chain but uses isRefreshing and inline errors so the current screen stays visible. A
 * separate helper derives a muted accent colour from a poster drawable.
 */
package com.bramerix.gemovies.presentation.paginate.viewmodel

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.palette.graphics.Palette
import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.core.utils.ui.ErrorState
import com.bramerix.gemovies.core.utils.ui.ViewState
import com.bramerix.gemovies.core.utils.ui.convertNetworkError
import com.bramerix.gemovies.domain.paginate.FetchCastContentDetail
import com.bramerix.gemovies.domain.paginate.FetchCastInfo
import com.bramerix.gemovies.presentation.paginate.model.CastInfoItemView
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CastViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val fetchCastInfo: FetchCastInfo,
    private val fetchCastContentDetail: FetchCastContentDetail,
) : ViewModel() {

    /**
     * When "cast_id" is missing from the saved state, the id falls back to 0 and is still
     * requested.
     */
    private val castId: Long = savedStateHandle.get<Long>("cast_id") ?: 0
    private val _viewState: MutableStateFlow<ViewState<CastInfoItemView>> =
        MutableStateFlow(ViewState())
    val viewState: StateFlow<ViewState<CastInfoItemView>> = _viewState.asStateFlow()

    init {
        getCastInfo()
    }

    /**
     * Success replaces the whole state with a fresh ViewState, so earlier error and loading flags
     * are dropped, and only then starts the content request. Content must be set first, because
     * getCastContentDetail copies its list into the existing content. Error and Loading keep
     * whatever content is already shown.
     */
    fun getCastInfo() {
        viewModelScope.launch {
            fetchCastInfo(castId).collect { result ->
                when (result) {
                    is NetworkResult.Success -> {
                        _viewState.value = ViewState(
                            content = result.data?.convertToItemView()
                        )
                        // A null data or contentUrl becomes an empty string that is still passed
                        // on to fetchCastContentDetail.
                        val url = result.data?.contentUrl ?: ""
                        getCastContentDetail(url)
                    }

                    is NetworkResult.Error -> _viewState.update {
                        it.copy(
                            errorState = ErrorState(
                                showError = true,
                                message = result.message ?: "Unknown error",
                                errorType = convertNetworkError(result.errorType)
                            )
                        )
                    }

                    is NetworkResult.Loading -> _viewState.update {
                        it.copy(
                            isLoading = result.isLoading
                        )
                    }
                }
            }
        }
    }

    /**
     * Each call launches its own collector, so overlapping calls may update the state in any
     * order. On success, a null data yields an empty list. If content is still null, the safe call
     * keeps it null and the list is discarded.
     */
    private fun getCastContentDetail(url: String, isRefresh: Boolean = false) {
        viewModelScope.launch {
            fetchCastContentDetail(url).collect { result ->
                when (result) {
                    is NetworkResult.Success -> _viewState.update {
                        it.copy(
                            content = it.content?.copy(
                                contentList = result.data?.content?.map { content -> content.convertToItemView() } ?: emptyList()
                            )
                        )
                    }

                    is NetworkResult.Error -> _viewState.update {
                        it.copy(
                            errorState = ErrorState(
                                showError = true,
                                showFullScreen = !isRefresh,
                                message = result.message ?: "Unknown error",
                                errorType = convertNetworkError(result.errorType)
                            )
                        )
                    }

                    is NetworkResult.Loading -> _viewState.update {
                        // A refresh reports progress through isRefreshing and a first load through
                        // isLoading; the other flag is always forced to false.
                        if (isRefresh) {
                            it.copy(isRefreshing = result.isLoading, isLoading = false)
                        } else {
                            it.copy(isRefreshing = false, isLoading = result.isLoading)
                        }
                    }
                }
            }
        }
    }

    /**
     * Mirrors getCastInfo but passes isRefresh = true down the chain. Its errors are never
     * full-screen, and its loading progress goes to isRefreshing rather than isLoading.
     */
    fun refreshCastInfo() {
        viewModelScope.launch {
            fetchCastInfo(castId).collect { result ->
                when (result) {
                    is NetworkResult.Success -> {
                        _viewState.value = ViewState(
                            content = result.data?.convertToItemView()
                        )
                        val url = result.data?.contentUrl ?: ""
                        getCastContentDetail(url, isRefresh = true)
                    }

                    is NetworkResult.Error -> _viewState.update {
                        it.copy(
                            errorState = ErrorState(
                                showError = true,
                                showFullScreen = false,
                                message = result.message ?: "Unknown error",
                                errorType = convertNetworkError(result.errorType)
                            )
                        )
                    }

                    is NetworkResult.Loading -> _viewState.update {
                        it.copy(
                            isLoading = false,
                            isRefreshing = result.isLoading
                        )
                    }
                }
            }
        }
    }

    /**
     * The drawable must be a BitmapDrawable, or the cast throws. The bitmap is copied to a mutable
     * ARGB_8888 config before analysis. Palette generates asynchronously, and onFinish runs only
     * when a muted swatch is found, so callers may never get a colour.
     */
    fun calcDomainColor(drawable: Drawable, onFinish: (Color) -> Unit) {
        val bitmap = (drawable as BitmapDrawable).bitmap.copy(Bitmap.Config.ARGB_8888, true)
        Palette.from(bitmap).generate { palette ->
            palette?.mutedSwatch?.rgb?.let { colorValue -> onFinish.invoke(Color(colorValue)) }
        }
    }
}

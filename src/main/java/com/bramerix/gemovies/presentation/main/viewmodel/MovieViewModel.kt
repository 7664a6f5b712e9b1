/*
 * Loads the movie rows for the home screen and publishes them as a read-only state flow, starting
 * a load as soon as the view model is created. Each result emitted by fetchMovieRows is folded
 * into one ViewState: a success sets the content, an error adds an error state, and any other
 * result updates the loading flags.
 */
package com.bramerix.gemovies.presentation.main.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.core.utils.ui.ErrorState
import com.bramerix.gemovies.core.utils.ui.ViewState
import com.bramerix.gemovies.core.utils.ui.convertNetworkError
import com.bramerix.gemovies.domain.main.FetchMovieRows
import com.bramerix.gemovies.presentation.main.model.ContentType
import com.bramerix.gemovies.presentation.main.model.HomeRowItemView
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MovieViewModel @Inject constructor(
  private val fetchMovieRows: FetchMovieRows
) : ViewModel() {

  private val _viewState =
    MutableStateFlow<ViewState<List<HomeRowItemView>>>(ViewState())
  val viewState = _viewState.asStateFlow()

  init {
    getMovieRows()
  }

  /**
   * The isRefresh flag only affects isRefreshing, which is true while a result reports loading on
   * a refresh. A first load therefore sets only isLoading.
   */
  fun getMovieRows(isRefresh: Boolean = false) {
    viewModelScope.launch {
      fetchMovieRows().collect {
        if (it is NetworkResult.Success) {
          // A success replaces the whole state, so the loading flags and any earlier error go back
          // to ViewState's defaults. If data or its movie list is null, the state stays as it is.
          it.data?.movie?.map { movie -> movie.convertToItemView(ContentType.Movie.title) }
            ?.let { homeRows ->
              _viewState.value =
                ViewState(content = homeRows)
            }
        } else if (it is NetworkResult.Error) {
          // An error keeps the current content and loading flags and adds only the error, using
          // "Unknown error" when the result has no message.
          _viewState.update { currentState ->
            currentState.copy(
              errorState = ErrorState(
                showError = true,
                message = it.message ?: "Unknown error",
                errorType = convertNetworkError(it.errorType),
              )
            )
          }
        } else {
          _viewState.update { currentState ->
            currentState.copy(
              isLoading = it.isLoading,
              isRefreshing = isRefresh && it.isLoading
            )
          }
        }
      }
    }
  }
}

/*
 * Backs a movie detail screen. It loads one movie by an id read from saved navigation state and
 * exposes the movie, its recommendations, download qualities, dialog contents and each spinner as
 * separate read-only StateFlows, while dialog visibility is held in Compose mutable state. Each
 * request is a use case returning a Flow of NetworkResult, collected in viewModelScope: Loading
 * events drive spinners, Success updates state, and Error becomes screen error state or a login or
 * purchase dialog. The detail load starts in init, and recommendations are requested only from a
 * detail Success. Bookmark and like/dislike toggles patch the already-loaded content, so with no
 * content loaded they change nothing visible.
 */
package com.bramerix.gemovies.presentation.content.viewModel

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.palette.graphics.Palette
import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.core.utils.ui.ErrorState
import com.bramerix.gemovies.core.utils.ui.ViewState
import com.bramerix.gemovies.core.utils.ui.convertNetworkError
import com.bramerix.gemovies.domain.content.FetchContentRecommend
import com.bramerix.gemovies.domain.content.FetchGenreMoreData
import com.bramerix.gemovies.domain.content.FetchMovieDetail
import com.bramerix.gemovies.domain.content.FetchMovieDownloadLink
import com.bramerix.gemovies.domain.content.FetchMovieLastWatchTime
import com.bramerix.gemovies.domain.content.PostContentToggleAction
import com.bramerix.gemovies.domain.content.PostContentToggleBookmark
import com.bramerix.gemovies.presentation.content.model.AuthorizedItemView
import com.bramerix.gemovies.presentation.content.model.ContentRecommendItemView
import com.bramerix.gemovies.presentation.content.model.GenreMoreDataItemView
import com.bramerix.gemovies.presentation.content.model.MovieDetailItemView
import com.bramerix.gemovies.presentation.content.model.QualityItemView
import com.bramerix.gemovies.presentation.content.model.SubscribePurchaseItemView
import com.bramerix.gemovies.presentation.main.model.ContentType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MovieDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    // UseCases
    private val fetchMovieDetail: FetchMovieDetail,
    private val fetchMovieRecommend: FetchContentRecommend,
    private val postContentToggleBookmark: PostContentToggleBookmark,
    private val fetchMovieDownloadLink: FetchMovieDownloadLink,
    private val fetchMovieLastWatch: FetchMovieLastWatchTime,
    private val fetchGenreMoreData: FetchGenreMoreData,
    private val postContentToggleAction: PostContentToggleAction,
) : ViewModel() {

    /**
     * checkNotNull throws IllegalStateException while the ViewModel is being built if "imdb_id" is
     * missing from saved state, so the screen must be opened with that argument; every request
     * here uses this id.
     */
    private val imdbId: Long = checkNotNull<Long>(savedStateHandle["imdb_id"])
    /**
     * Holds the last watch time a Success delivered. A later fetch with no watchTime reports this
     * older value, or 0 if none ever arrived.
     */
    private var movieLastWatchTime: Long = 0L
    /**
     * Set before a like/dislike request starts and cleared only when that request emits
     * Loading(false); while it is set, putMovieToggleAction returns at once, so taps never overlap
     * requests.
     */
    private var isToggleActionRequestBlock = false

    /**
     * Content stays null until the first Success with data; screen-level errors from any request
     * are written here too.
     */
    private val _viewState = MutableStateFlow<ViewState<MovieDetailItemView?>>(ViewState())
    val viewState = _viewState.asStateFlow()

    private val _authorizedViewState = MutableStateFlow(AuthorizedItemView())
    val authorizedViewState = _authorizedViewState.asStateFlow()

    private val _subscribePurchaseViewState = MutableStateFlow(SubscribePurchaseItemView())
    val subscribePurchaseViewState = _subscribePurchaseViewState.asStateFlow()

    private val _movieRecommendState = MutableStateFlow<List<ContentRecommendItemView>>(emptyList())
    val movieRecommendState = _movieRecommendState.asStateFlow()


    private val _movieDownloadLinkState = MutableStateFlow<List<QualityItemView>>(emptyList())
    val movieDownloadLinkState = _movieDownloadLinkState.asStateFlow()


    /**
     * Shared by the download link, watch time and genre more-data requests, so with overlapping
     * requests the latest Loading event decides the value.
     */
    private val _isDialogLoadingShow = MutableStateFlow(false)
    val isDialogLoadingShow = _isDialogLoadingShow.asStateFlow()


    private val _isLikedLoading = MutableStateFlow(false)
    val isLikedLoading = _isLikedLoading.asStateFlow()

    private val _isDislikedLoading = MutableStateFlow(false)
    val isDislikedLoading = _isDislikedLoading.asStateFlow()

    private val _isBookmarkLoading = MutableStateFlow(false)
    val isBookmarkLoading = _isBookmarkLoading.asStateFlow()


    /**
     * Set to true in this class but never back to false; the public mutable state lets the UI
     * close the dialogs.
     */
    val isShowQualityDialog = mutableStateOf(false)
    var isShowLoginDialog = mutableStateOf(false)
    var isShowPurchaseSubscribeDialog = mutableStateOf(false)


    init {
        // Runs once per ViewModel instance, so a new screen instance after a configuration change
        // reuses the loaded state instead of fetching again.
        getMovieDetail()
    }


    //region get request
    /**
     * Getting movie detail of specific movie based on movie [imdbId]
     * and putting it into [viewState]
     * */
    fun getMovieDetail() {

        viewModelScope.launch {
            // A Success with null data leaves content untouched but still triggers the
            // recommendation request.
            fetchMovieDetail(imdbId).collect { networkResult ->
                when (networkResult) {

                    is NetworkResult.Success -> {
                        networkResult.data?.let {
                            // Clears any earlier error; isLoading is left as the last Loading
                            // event set it.
                            _viewState.update { currentState ->
                                currentState.copy(
                                    content = it.convertToItemView(),
                                    errorState = ErrorState()
                                )
                            }
                        }
                        getMovieRecommend()
                    }

                    is NetworkResult.Error -> {
                        // Sets isLoading to false itself, so the spinner stops even without a
                        // closing Loading event; a null message becomes "Unknown error".
                        _viewState.update {
                            it.copy(
                                isLoading = false,
                                errorState = ErrorState(
                                    true,
                                    message = networkResult.message
                                        ?: "Unknown error",
                                    errorType = convertNetworkError(networkResult.errorType)
                                )
                            )
                        }
                    }

                    is NetworkResult.Loading -> {
                        // Also resets isRefreshing, so a full load takes over from a
                        // pull-to-refresh indicator.
                        _viewState.update {
                            it.copy(
                                isLoading = networkResult.isLoading,
                                isRefreshing = false
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Refreshing [getMovieDetail] data
     * */
    fun refreshMovieDetail() {

        // Starts a new collection without cancelling earlier ones, so an initial load still in
        // flight can also write to viewState.
        viewModelScope.launch {
            fetchMovieDetail(imdbId).collect { networkResult ->
                when (networkResult) {

                    is NetworkResult.Success -> {
                        networkResult.data?.let {
                            // Replaces the whole state rather than copying it, which drops any
                            // previous error and flags and shows only the fresh content.
                            _viewState.value = ViewState(
                                content = it.convertToItemView()
                            )
                        }
                        getMovieRecommend()
                    }

                    is NetworkResult.Error -> {
                        // Unlike the initial load, passes false as ErrorState's second argument
                        // and leaves isLoading and isRefreshing unchanged.
                        _viewState.update {
                            it.copy(
                                errorState = ErrorState(
                                    true,
                                    false,
                                    message = networkResult.message
                                        ?: "Unknown error",
                                    errorType = convertNetworkError(networkResult.errorType)
                                )
                            )
                        }
                    }

                    is NetworkResult.Loading -> {
                        // A refresh reports progress through isRefreshing and keeps isLoading
                        // off.
                        _viewState.update {
                            it.copy(
                                isLoading = false,
                                isRefreshing = networkResult.isLoading
                            )
                        }
                    }
                }
            }
        }
    }


    /**
     * Getting movie download links of specific movie based on movie [imdbId]
     * and showing the quality dialog
     * */
    fun getMovieDownloadLink() {
        viewModelScope.launch {
            fetchMovieDownloadLink(imdbId).collect { networkResult ->
                when (networkResult) {
                    is NetworkResult.Success -> {
                        // Null data or links keep the previous list, yet the quality dialog below
                        // still opens.
                        networkResult.data?.links?.let { list ->
                            _movieDownloadLinkState.value =
                                list.map { it.convertToItemView() }
                        }
                        isShowQualityDialog.value = true
                    }

                    is NetworkResult.Error -> {
                        // A 401 opens the login dialog and a 403 opens the purchase dialog, each
                        // filled with the error body's title and description or empty strings; any
                        // other code becomes a screen error in viewState.
                        when (networkResult.errorCode) {
                            401 -> {
                                isShowLoginDialog.value = true
                                _authorizedViewState.value =
                                    AuthorizedItemView(
                                        title = networkResult.data?.errorTitle
                                            ?: "",
                                        description = networkResult.data?.errorDescription
                                            ?: ""
                                    )
                            }

                            403 -> {
                                isShowPurchaseSubscribeDialog.value = true
                                _subscribePurchaseViewState.value =
                                    SubscribePurchaseItemView(
                                        title = networkResult.data?.errorTitle
                                            ?: "",
                                        description = networkResult.data?.errorDescription
                                            ?: ""
                                    )
                            }

                            else -> {
                                _viewState.update {
                                    it.copy(
                                        errorState = ErrorState(
                                            true,
                                            message = networkResult.message
                                                ?: "Unknown error",
                                            errorType = convertNetworkError(networkResult.errorType)
                                        )
                                    )
                                }
                            }
                        }
                    }

                    is NetworkResult.Loading -> {
                        // Drives the shared blocking spinner while links load.
                        _isDialogLoadingShow.value = networkResult.isLoading
                    }
                }
            }
        }
    }

    //endregion

    /**
     *  Getting movie recommended list
     * */
    private fun getMovieRecommend() {
        viewModelScope.launch {
            // Error and Loading are ignored, so a failure leaves the previous list, which starts
            // empty.
            fetchMovieRecommend(ContentType.Movie, imdbId).collect { networkResult ->
                when (networkResult) {
                    is NetworkResult.Success -> {
                        networkResult.data?.content?.let { list ->
                            _movieRecommendState.value =
                                list.map { it.convertToItemView() }
                        }
                    }

                    else -> Unit
                }
            }
        }
    }


    //region change and update data request

    /**
     * Getting movie last watch time, If the video was watched before
     * */
    fun getMovieWatchTime(onResponse: (Long) -> Unit) {

        viewModelScope.launch {
            // onResponse is called on Loading(false), not on Success, so it also runs after an
            // error and reports the cached movieLastWatchTime. Example: a first viewing with no
            // stored watch time reports 0.
            fetchMovieLastWatch(imdbId).collect { networkResult ->

                when (networkResult) {

                    is NetworkResult.Success -> {
                        // A null watchTime keeps the cached value instead of resetting it to 0.
                        networkResult.data?.watchTime?.let {
                            movieLastWatchTime = it
                        }
                    }

                    is NetworkResult.Loading -> {
                        // Shows the shared spinner while the watch time loads; onResponse fires
                        // once it is cleared.
                        _isDialogLoadingShow.value = networkResult.isLoading
                        if (!networkResult.isLoading)
                            onResponse(movieLastWatchTime)
                    }

                    else -> Unit
                }
            }
        }
    }

    /**
     * Toggling movie bookmark
     * */
    fun putMovieToggleBookmark() {

        viewModelScope.launch {
            postContentToggleBookmark(ContentType.Movie, imdbId).collect { networkResult ->
                when (networkResult) {
                    is NetworkResult.Success -> {

                        // The response body is not read; the new value is the local flag inverted,
                        // with a missing content treated as not bookmarked. If content is null, it
                        // stays null.
                        val isBookmarkValue =
                            _viewState.value.content?.isBookmarked ?: false

                        _viewState.update { currentState ->
                            currentState.copy(
                                content = _viewState.value.content?.copy(isBookmarked = !isBookmarkValue)
                            )
                        }
                    }

                    is NetworkResult.Error -> Unit

                    is NetworkResult.Loading -> {
                        // Errors leave the bookmark as it was; only this spinner reflects the
                        // request.
                        _isBookmarkLoading.update {
                            networkResult.isLoading
                        }
                    }
                }
            }
        }
    }


    /**
     * Calculating the muted color of the given drawable
     * */
    fun calcDomainColor(
        drawable: Drawable,
        onFinish: (Color) -> Unit,
    ) {
        // The cast throws ClassCastException for any drawable that is not a BitmapDrawable. The
        // bitmap is copied as mutable ARGB_8888 before analysis, and generate delivers its result
        // asynchronously to the listener.
        Palette.from(
            (drawable as BitmapDrawable)
                .bitmap
                .copy(Bitmap.Config.ARGB_8888, true)
        ).generate {

            // onFinish is not called when the palette or its muted swatch is missing, so callers
            // keep their default color.
            with(it?.mutedSwatch?.rgb) {
                this?.let {
                    onFinish(Color(it))
                }
            }
        }
    }


    /**
     * Resolves a genre "more data" URL and passes the converted item to onSuccessResponse only on
     * Success with data; errors are dropped silently, and loading uses the shared dialog spinner.
     */
    fun getGenreMoreData(moreDataUrl: String, onSuccessResponse: (item: GenreMoreDataItemView) -> Unit) {
        viewModelScope.launch {
            fetchGenreMoreData(moreDataUrl).collect { networkResult ->
                when (networkResult) {

                    is NetworkResult.Success -> {
                        networkResult.data?.let {
                            onSuccessResponse(it.convertToItemView())
                        }
                    }

                    is NetworkResult.Loading -> {
                        _isDialogLoadingShow.value = networkResult.isLoading
                    }

                    else -> Unit
                }
            }
        }
    }

    /**
     * Toggling movie like and dislike
     * */
    fun putMovieToggleAction(isLiked: Boolean, isDisliked: Boolean, isLikedSelected: Boolean) {

        // Drops the call while an earlier toggle is still in flight, keeping one request at a
        // time.
        if (isToggleActionRequestBlock) return

        isToggleActionRequestBlock = true

        viewModelScope.launch {

            // isLiked and isDisliked are the requested states sent to the server; isLikedSelected
            // only chooses which spinner shows.
            postContentToggleAction(ContentType.Movie, imdbId, isLiked, isDisliked).collect { networkResult ->

                when (networkResult) {
                    is NetworkResult.Success -> {
                        networkResult.data?.let {

                            // Takes the server's returned flags rather than the requested ones,
                            // with null read as false. If content is null, the result is null and
                            // nothing shows.
                            val content = _viewState.value.content?.copy(
                                isLiked = it.isLiked ?: false,
                                isDisliked = it.isDisliked ?: false
                            )
                            _viewState.update { currentState ->
                                currentState.copy(content = content)
                            }
                        }
                    }

                    is NetworkResult.Error -> {
                        // Only 401 gets a response, the login dialog; other errors leave the
                        // buttons unchanged.
                        when (networkResult.errorCode) {

                            401 -> {
                                isShowLoginDialog.value = true
                                _authorizedViewState.value =
                                    AuthorizedItemView(
                                        title = networkResult.data?.errorTitle
                                            ?: "",
                                        description = networkResult.data?.errorDescription
                                            ?: ""
                                    )
                            }

                            else -> Unit
                        }
                    }

                    is NetworkResult.Loading -> {

                        // Example: with isLikedSelected true, Loading(true) shows only the like
                        // spinner; Loading(false) clears both spinners and releases the block, so
                        // another toggle can start.
                        if (!networkResult.isLoading)
                            isToggleActionRequestBlock = false
                        _isLikedLoading.value = networkResult.isLoading && isLikedSelected
                        _isDislikedLoading.value = networkResult.isLoading && !isLikedSelected
                    }
                }
            }
        }
    }

    //endregion
}

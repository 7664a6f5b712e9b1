/*
 * Loads one series' detail for the id read from the saved state and turns each NetworkResult
 * emitted by the use-case flows into view state, exposed as read-only StateFlows. The init block
 * starts getSerieDetail. Its Success starts getEpisodeList, and when that call sees a Loading
 * event with isLoading false it clears the loading flags and, on the first load only, starts
 * getSerieRecommend. A refresh reloads the episodes but not the recommendations. Download links,
 * watch time, bookmark and like/dislike requests each update their own state, and 401 or 403 error
 * codes open the login or purchase dialog through Compose MutableState flags.
 */
package com.bramerix.gemovies.presentation.content.viewModel

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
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
import com.bramerix.gemovies.domain.content.FetchEpisodeDownloadLink
import com.bramerix.gemovies.domain.content.FetchEpisodeLastWatchTime
import com.bramerix.gemovies.domain.content.FetchGenreMoreData
import com.bramerix.gemovies.domain.content.FetchSeasonList
import com.bramerix.gemovies.domain.content.FetchSerieDetail
import com.bramerix.gemovies.domain.content.PostContentToggleAction
import com.bramerix.gemovies.domain.content.PostContentToggleBookmark
import com.bramerix.gemovies.presentation.content.model.AuthorizedItemView
import com.bramerix.gemovies.presentation.content.model.ContentRecommendItemView
import com.bramerix.gemovies.presentation.content.model.EpisodeItemView
import com.bramerix.gemovies.presentation.content.model.GenreMoreDataItemView
import com.bramerix.gemovies.presentation.content.model.QualityItemView
import com.bramerix.gemovies.presentation.content.model.SeasonItemView
import com.bramerix.gemovies.presentation.content.model.SerieDetailItemView
import com.bramerix.gemovies.presentation.content.model.SubscribePurchaseItemView
import com.bramerix.gemovies.presentation.main.model.ContentType
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SerieDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val fetchSerieDetail: FetchSerieDetail,
    private val fetchSeasonList: FetchSeasonList,
    private val fetchSeriesRecommend: FetchContentRecommend,
    private val postContentToggleBookmark: PostContentToggleBookmark,
    private val fetchEpisodeDownloadLink: FetchEpisodeDownloadLink,
    private val fetchEpisodeLastWatchTime: FetchEpisodeLastWatchTime,
    private val fetchGenreMoreData: FetchGenreMoreData,
    private val postContentToggleAction: PostContentToggleAction,
) : ViewModel() {

    /**
     * checkNotNull throws IllegalStateException when "imdb_id" is missing, so the ViewModel cannot
     * be built without it. The value is read once and sent with every request below.
     */
    private val imdbId: Long = checkNotNull(savedStateHandle["imdb_id"])
    /**
     * Holds the watch time from a Success until the Loading event with isLoading false passes it
     * to the callback. Overlapping calls share this one field.
     */
    private var episodeLastWatchTime: Long = 0L
    /**
     * Set when a like/dislike request starts and cleared only by a Loading event with isLoading
     * false. Any toggle made before that is dropped.
     */
    private var isToggleActionRequestBlock = false

    private val _viewState = MutableStateFlow(ViewState<SerieDetailItemView>())
    val viewState: StateFlow<ViewState<SerieDetailItemView>> = _viewState.asStateFlow()

    private val _authorizedViewState = MutableStateFlow(AuthorizedItemView())
    val authorizedViewState: StateFlow<AuthorizedItemView> = _authorizedViewState.asStateFlow()

    private val _subscribePurchaseViewState = MutableStateFlow(SubscribePurchaseItemView())
    val subscribePurchaseViewState: StateFlow<SubscribePurchaseItemView> = _subscribePurchaseViewState.asStateFlow()

    private val _seasonListState = MutableStateFlow<List<SeasonItemView>>(emptyList())
    val seasonListState: StateFlow<List<SeasonItemView>> = _seasonListState.asStateFlow()

    private val _episodeListState = MutableStateFlow<List<EpisodeItemView>>(emptyList())
    val episodeListState: StateFlow<List<EpisodeItemView>> = _episodeListState.asStateFlow()

    /**
     * Holds the quality list for the episode last asked for. Its isLoading and errorState are
     * separate from the main viewState.
     */
    private val _episodeDownloadLinkState = MutableStateFlow(ViewState<List<QualityItemView>>())
    val episodeDownloadLinkState: StateFlow<ViewState<List<QualityItemView>>> = _episodeDownloadLinkState.asStateFlow()

    private val _serieRecommendState = MutableStateFlow<List<ContentRecommendItemView>>(emptyList())
    val serieRecommendState: StateFlow<List<ContentRecommendItemView>> = _serieRecommendState.asStateFlow()

    /**
     * Shared by getEpisodeLastWatchTime and getGenreMoreData, so whichever call emits last sets
     * the dialog.
     */
    private val _isDialogLoadingShow = MutableStateFlow(false)
    val isDialogLoadingShow: StateFlow<Boolean> = _isDialogLoadingShow.asStateFlow()

    private val _isLikedLoading = MutableStateFlow(false)
    val isLikedLoading: StateFlow<Boolean> = _isLikedLoading.asStateFlow()

    private val _isDislikedLoading = MutableStateFlow(false)
    val isDislikedLoading: StateFlow<Boolean> = _isDislikedLoading.asStateFlow()

    private val _isBookmarkLoading = MutableStateFlow(false)
    val isBookmarkLoading: StateFlow<Boolean> = _isBookmarkLoading.asStateFlow()

    /**
     * These dialog flags are Compose MutableState, not StateFlow. This class only ever sets them
     * to true.
     */
    var isQualityBottomSheetDialogShow: MutableState<Boolean> = mutableStateOf(false)
    var isShowLoginDialog: MutableState<Boolean> = mutableStateOf(false)
    var isShowPurchaseSubscribeDialog: MutableState<Boolean> = mutableStateOf(false)

    /**
     * The detail request starts as soon as the ViewModel is built, so the screen never has to
     * trigger the first load.
     */
    init {
        getSerieDetail()
    }

    /**
     * First-load path. It sets isLoading, and the flag is cleared here only on Error. Otherwise
     * getEpisodeList clears it once the season request finishes loading.
     */
    fun getSerieDetail() {
        viewModelScope.launch {
            fetchSerieDetail(imdbId).collect { result ->
                when (result) {
                    is NetworkResult.Success -> {
                        // A fresh ViewState replaces the old one, so any earlier flags or error
                        // give way to ViewState's defaults.
                        result.data?.let { response ->
                            _viewState.value = ViewState(content = response.convertToItemView())
                        }
                        // Runs even when data is null. isRefresh false means the recommendations
                        // are fetched once the episodes finish loading.
                        getEpisodeList(isRefresh = false)
                    }

                    is NetworkResult.Error -> {
                        // A null message becomes "Unknown error". isLoading is cleared because the
                        // episode chain will not run after an error.
                        _viewState.update { it.copy(isLoading = false, errorState = ErrorState(showError = true, message = result.message ?: "Unknown error", errorType = convertNetworkError(result.errorType))) }
                    }

                    is NetworkResult.Loading -> {
                        // Only the start of loading is applied here. The end is handled by
                        // getEpisodeList or by the Error branch.
                        if (result.isLoading) {
                            _viewState.update { it.copy(isLoading = true) }
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike getSerieDetail, this uses isRefreshing and starts the episode reload from the Loading
     * event with isLoading false rather than from Success. Passing isRefresh true skips refetching
     * the recommendations.
     */
    fun refreshSerieDetail() {
        viewModelScope.launch {
            fetchSerieDetail(imdbId).collect { result ->
                when (result) {
                    is NetworkResult.Success -> {
                        result.data?.let { response ->
                            _viewState.value = ViewState(content = response.convertToItemView())
                        }
                    }

                    is NetworkResult.Error -> {
                        // isLoading is left as it is, and the error is built with positional
                        // ErrorState arguments.
                        _viewState.update { it.copy(errorState = ErrorState(true, false, result.message ?: "Unknown error", convertNetworkError(result.errorType))) }
                    }

                    is NetworkResult.Loading -> {
                        // Every Loading event sets isRefreshing, including the one with isLoading
                        // false. The flag is cleared only inside getEpisodeList.
                        _viewState.update { it.copy(isRefreshing = true) }
                        if (!result.isLoading) {
                            getEpisodeList(isRefresh = true)
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the season list and a flat list of all episodes from one season request. Both the
     * first load and the refresh end their loading state here.
     */
    private fun getEpisodeList(isRefresh: Boolean) {
        viewModelScope.launch {
            fetchSeasonList(imdbId).collect { result ->
                when (result) {
                    is NetworkResult.Success -> {
                        result.data?.let { response ->
                            val filteredResponse = response.filter { season ->
                                val index = season.index ?: -1
                                // A null season index counts as -1, so seasons with no index,
                                // index 0 or no episodes are dropped.
                                index > 0 && !season.episodeList.isNullOrEmpty()
                            }

                            // Running episode total passed to each season. For example, seasons
                            // with 8 and 10 episodes of positive index get 8 and 18, since each
                            // total includes the season's own episodes.
                            var seasonItemCount = 0
                            val list = filteredResponse.map { season ->
                                val episodes = season.episodeList?.filter { it.index ?: 0 > 0 }?.size ?: 0
                                seasonItemCount += episodes
                                season.convertToItemView(seasonItemCount)
                            }

                            _seasonListState.value = list
                            val episodeListTemp: MutableList<EpisodeItemView> = mutableListOf()
                            // Reads back the list just stored and flattens it in season order,
                            // keeping only episodes with episodeNumber above 0.
                            _seasonListState.value.forEach { season ->
                                episodeListTemp.addAll(season.episodeList.filter { episode -> episode.episodeNumber > 0 })
                            }
                            _episodeListState.value = episodeListTemp
                        }
                    }

                    is NetworkResult.Loading -> {
                        // A Loading event with isLoading false clears both isLoading and
                        // isRefreshing for either entry path. Recommendations are chained only
                        // when this is not a refresh.
                        if (!result.isLoading) {
                            _viewState.update {
                                it.copy(
                                    isLoading = false, isRefreshing = false
                                )
                            }
                            if (!isRefresh) {
                                getSerieRecommend()
                            }
                        }
                    }

                    is NetworkResult.Error -> _viewState.update { it.copy(errorState = ErrorState(true, false, result.message ?: "Unknown error", convertNetworkError(result.errorType))) }
                }
            }
        }
    }

    /**
     * Only Success is acted on. Loading and Error events are ignored, so on failure the list stays
     * empty or keeps its previous value.
     */
    private fun getSerieRecommend() {
        viewModelScope.launch {
            fetchSeriesRecommend(contentType = ContentType.Serie, imdbId = imdbId).collect { result ->
                when (result) {
                    is NetworkResult.Success -> {
                        // Null data or null content leaves the previous list in place.
                        result.data?.content?.let { list ->
                            _serieRecommendState.value = list.map { it.convertToItemView() }
                        }
                    }

                    is NetworkResult.Loading -> {

                    }

                    is NetworkResult.Error -> {

                    }
                }
            }
        }
    }

    /**
     * Fetches quality links for one episode. Success opens the quality sheet, and error codes 401
     * and 403 open the login or purchase dialog instead of setting an error.
     */
    fun getEpisodeDownloadLink(seasonNumber: Int, episodeNumber: Int) {
        viewModelScope.launch {
            fetchEpisodeDownloadLink(imdbId = imdbId, seasonNumber = seasonNumber, episodeNumber = episodeNumber).collect { result ->
                when (result) {
                    is NetworkResult.Success -> {
                        result.data?.links?.let { list ->
                            _episodeDownloadLinkState.value = ViewState(content = list.map { it.convertToItemView() })
                        }
                        // The sheet opens on any Success, even with null links, and then shows
                        // whatever content the state held before.
                        isQualityBottomSheetDialogShow.value = true
                    }

                    is NetworkResult.Error -> {
                        // The dialog title and description come from the error payload and fall
                        // back to empty strings. Any code other than 401 or 403 goes into the link
                        // state's errorState.
                        when (result.errorCode) {
                            401 -> {
                                isShowLoginDialog.value = true
                                _authorizedViewState.value = AuthorizedItemView( title = result.data?.errorTitle ?: "", description = result.data?.errorDescription ?: "")
                            }

                            403 -> {
                                isShowPurchaseSubscribeDialog.value = true
                                _subscribePurchaseViewState.value = SubscribePurchaseItemView(title = result.data?.errorTitle ?: "", description = result.data?.errorDescription ?: "")
                            }

                            else -> {
                                _episodeDownloadLinkState.update {
                                    it.copy(errorState = ErrorState(showError = true, message = result.message ?: "Unknown error", errorType = convertNetworkError(result.errorType)))
                                }
                            }
                        }
                    }

                    is NetworkResult.Loading -> {
                        // isLoading follows each Loading event, so it is true while loading and
                        // false once the event reports loading done.
                        _episodeDownloadLinkState.update {
                            it.copy(isLoading = result.isLoading)
                        }
                    }
                }
            }
        }
    }

    fun getEpisodeLastWatchTime(seasonNumber: Int, episodeNumber: Int, onResponse: (Long) -> Unit) {
        // Each episode starts from 0, so an earlier episode's time is never passed on.
        episodeLastWatchTime = 0L
        viewModelScope.launch {
            fetchEpisodeLastWatchTime(
                imdbId = imdbId, seasonNumber = seasonNumber, episodeNumber = episodeNumber
            ).collect { result ->
                when (result) {
                    is NetworkResult.Success -> {
                        // A null watchTime leaves the value at 0.
                        result.data?.watchTime?.let { lastWatchTime ->
                            episodeLastWatchTime = lastWatchTime
                        }
                    }

                    is NetworkResult.Error -> {}

                    is NetworkResult.Loading -> {
                        // Drives the same dialog spinner used by getGenreMoreData.
                        _isDialogLoadingShow.value = result.isLoading
                        if (!result.isLoading) {
                            // The callback fires on the final Loading event, not on Success, so it
                            // also fires after an error, and then passes 0.
                            onResponse(episodeLastWatchTime)
                        }
                    }
                }
            }
        }
    }

    /**
     * Flips the local bookmark flag instead of reading one from the response. A null isBookmarked
     * counts as false and becomes true, and null content stays null.
     */
    fun putSerieToggleBookmark() {
        viewModelScope.launch {
            postContentToggleBookmark(
                contentType = ContentType.Serie, imdbId = imdbId
            ).collect { result ->
                when (result) {
                    is NetworkResult.Success -> {
                        val isBookmarked = _viewState.value.content?.isBookmarked ?: false
                        _viewState.update {
                            it.copy(
                                content = _viewState.value.content?.copy(isBookmarked = !isBookmarked)
                            )
                        }
                    }

                    is NetworkResult.Loading -> {
                        _isBookmarkLoading.value = result.isLoading
                    }

                    is NetworkResult.Error -> {}
                }
            }
        }
    }

    /**
     * drawable must be a BitmapDrawable, or the cast throws ClassCastException. The bitmap is
     * copied to a mutable ARGB_8888 bitmap before Palette generates colors asynchronously.
     * onFinish runs only when a muted swatch is found; otherwise it is never called.
     */
    fun calcDomainColor(drawable: Drawable, onFinish: (Color) -> Unit) {
        val bmp = (drawable as BitmapDrawable).bitmap.copy(Bitmap.Config.ARGB_8888, true)
        Palette.from(bmp).generate { palette ->
            palette?.mutedSwatch?.rgb?.let { colorValue ->
                onFinish(Color(colorValue))
            }
        }
    }

    /**
     * Calls onSuccessResponse only on Success with non-null data. Errors are ignored, and Loading
     * only toggles the shared dialog spinner.
     */
    fun getGenreMoreData(moreDataUrl: String, onSuccessResponse: (GenreMoreDataItemView) -> Unit) {
        viewModelScope.launch {
            fetchGenreMoreData(moreDataUrl = moreDataUrl).collect { result ->
                when (result) {
                    is NetworkResult.Success -> {
                        result.data?.let { response ->
                            onSuccessResponse(response.convertToItemView())
                        }
                    }

                    is NetworkResult.Loading -> {
                        _isDialogLoadingShow.value = result.isLoading
                    }

                    is NetworkResult.Error -> {}
                }
            }
        }
    }

    /**
     * isLiked and isDisliked are sent to the server. isLikedSelected only decides which of the two
     * spinners shows while the request runs.
     */
    fun putSerieToggleAction(isLiked: Boolean, isDisliked: Boolean, isLikedSelected: Boolean) {
        if (isToggleActionRequestBlock) return
        isToggleActionRequestBlock = true
        viewModelScope.launch {
            postContentToggleAction(
                contentType = ContentType.Serie,
                imdbId = imdbId,
                isLiked = isLiked,
                isDisliked = isDisliked
            ).collect { result ->
                when (result) {
                    is NetworkResult.Success -> {
                        // The flags come from the server response, with null read as false, rather
                        // than from the values that were sent.
                        result.data?.let { response ->
                            val updatedDetail = _viewState.value.content?.copy(
                                isLiked = response.isLiked ?: false, isDisliked = response.isDisliked ?: false
                            )
                            _viewState.update {
                                it.copy(content = updatedDetail)
                            }
                        }
                    }

                    is NetworkResult.Loading -> {
                        // The guard is released only here, so a flow that errors without a Loading
                        // event whose isLoading is false keeps further toggles blocked.
                        if (!result.isLoading) {
                            isToggleActionRequestBlock = false
                        }
                        // For example, with isLikedSelected true during loading, the liked spinner
                        // is true and the disliked one is false. Once isLoading is false, both are
                        // false.
                        _isLikedLoading.value = result.isLoading && isLikedSelected
                        _isDislikedLoading.value = result.isLoading && !isLikedSelected
                    }

                    is NetworkResult.Error -> {
                        // Only 401 is handled and opens the login dialog. Other error codes leave
                        // the like/dislike state unchanged.
                        when (result.errorCode) {
                            401 -> {
                                isShowLoginDialog.value = true
                                _authorizedViewState.value = AuthorizedItemView( title = result.data?.errorTitle ?: "", description = result.data?.errorDescription ?: "")
                            }
                        }
                    }
                }
            }
        }
    }
}

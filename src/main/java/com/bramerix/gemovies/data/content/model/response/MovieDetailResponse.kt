/*
 * Holds a movie-detail payload that Jackson maps from snake_case JSON keys, where every field is
 * nullable and has a default. convertToItemView is the only path to the presentation layer. It
 * swaps nulls for empty strings, zero or false, and reads watch progress and like percentage from
 * nested responses. It hands genre and cast items to their own converters and uses getMovieCountry
 * to flatten the country list into one string.
 */
package com.bramerix.gemovies.data.content.model.response

import com.fasterxml.jackson.annotation.JsonProperty
import com.bramerix.gemovies.core.utils.CharacterUtil
import com.bramerix.gemovies.presentation.content.model.MovieDetailItemView

data class MovieDetailResponse(
    @JsonProperty("imdb_id") val imdbId: Long? = -1,
    @JsonProperty("title")val title: String? = "",
    @JsonProperty("year")val year: Long? = 0,
    @JsonProperty("cover")val cover: String? = "",
    @JsonProperty("plot")val plot: String? = "",
    @JsonProperty("rate")val rate: Float? = 1F,
    @JsonProperty("backdrop")val backdrop: String? = "",
    @JsonProperty("duration") val duration: Int? = 0,
    @JsonProperty("like")val isLiked: Boolean? = false,
    @JsonProperty("dislike")val isDisliked: Boolean? = false,
    @JsonProperty("watchlist")val bookmarked: BookmarkResponse? = null,
    @JsonProperty("lastwatch")val lastWatchResponse: ContentWatchListResponse? = null,
    @JsonProperty("users_action")val userActionResponse: UserActionResponse? = null,
    @JsonProperty("country")val country: List<ContentCountryResponse>? = emptyList(),
    @JsonProperty("language")val language: List<ContentLanguageResponse>? = emptyList(),
    @JsonProperty("genre")val genre: List<ContentGenreResponse>? = emptyList(),
    @JsonProperty("tag")val tag: List<ContentTagResponse>? = emptyList(),
    @JsonProperty("cast")val cast: List<PersonResponse>? = emptyList(),

) {

    /**
     * Joins country names with ", ", so [Iran, France] gives "Iran, France"; a null or empty list
     * gives "".
     */
    private fun getMovieCountry(): String {
        var countryRes = ""
        country?.forEach { res ->
            countryRes = if (countryRes == ""){
                // While nothing has been collected yet, a null name skips the element, so the
                // result never starts with a separator.
                res.name?:return@forEach
            }else{
                "$countryRes, ${res.name}"
            }
        }
        return countryRes
    }

    /**
     * Cover and backdrop each fall back to the other before "". likePercent is rounded to a whole
     * number, so 72.6 becomes "73", or "0" when absent. isPersianDescription is true whenever
     * CharacterUtil.isEnglishWord rejects the plot.
     */
    fun convertToItemView(): MovieDetailItemView {
        return MovieDetailItemView(
            cover = cover ?: backdrop ?: "",
            backdrop = backdrop ?: cover ?: "",
            description = plot ?: "",
            movieName = title?: "",
            rate = rate?.toString() ?: "",
            year = year?.toString() ?: "",
            lastWatch = lastWatchResponse?.watchTime ?: 0,
            contentDuration = lastWatchResponse?.mediaDuration ?: 0,
            duration = duration ?:0,
            country = getMovieCountry(),
            isLiked = isLiked?:false,
            isDisliked = isDisliked?:false,
            likePercent = userActionResponse?.likePercent?.let {
                "%.0f".format(it.toFloat())
            } ?: "0",
            genre = genre?.map { it.convertToItemView() } ?: emptyList(),
            casts = cast?.map { it.convertToItemView() } ?: emptyList(),
            isBookmarked = bookmarked?.isBookmarked?:false,
            isPersianDescription = !CharacterUtil.isEnglishWord(plot)
        )
    }

}

/*
 * Turns series-detail JSON, bound through Jackson property names, into the SerieDetailItemView
 * shown by the presentation layer. convertToItemView replaces every nullable field with a
 * fallback. Genre and cast entries convert themselves, the bookmark and user-action objects each
 * supply one value, and the country list is joined into one string.
 */
package com.bramerix.gemovies.data.content.model.response

import com.fasterxml.jackson.annotation.JsonProperty
import com.bramerix.gemovies.core.utils.CharacterUtil
import com.bramerix.gemovies.presentation.content.model.SerieDetailItemView

/**
 * Defaults apply only when an argument is omitted, and an explicit null is kept, so
 * convertToItemView still guards each field.
 */
data class SerieDetailResponse(
    @JsonProperty("imdb_id")
    val imdbId: Long? = -1L,
    val title : String? = "",
    val year: Long? = 0,
    val duration: Int? = 0,
    val cover: String? = "",
    val plot: String? = "",
    val rate: Float? = 1.0f,
    @JsonProperty("like")
    val isLiked: Boolean? = false,
    @JsonProperty("dislike")
    val isDisliked: Boolean? = false,
    val backdrop: String? = "",
    @JsonProperty("watchlist")
    val bookmarked: BookmarkResponse? = null,
    @JsonProperty("users_action")
    val userActionResponse: UserActionResponse? = null,
    val country: List<ContentCountryResponse>? = listOf(),
    val language: List<ContentLanguageResponse>? = listOf(),
    val genre: List<ContentGenreResponse>? = listOf(),
    val tag: List<ContentTagResponse>? = listOf(),
    val cast: List<PersonResponse>? = listOf()
) {
    /**
     * Cover and backdrop stand in for each other when null. Description receives plot and
     * serieName receives title. A null duration becomes 60, and likePercent rounds to no decimals, so 66.6
     * becomes "67".
     */
    fun convertToItemView() = SerieDetailItemView(
        cover = cover ?: backdrop ?: "",
        backdrop = backdrop ?: cover ?: "",
        description = plot ?: "",
        serieName = title ?: "",
        rate = rate?.toString() ?: "",
        year = year?.toString() ?: "",
        duration = duration ?: 60,
        country = getSerieCountry(),
        isLiked = isLiked ?: false,
        isDisliked = isDisliked ?: false,
        likePercent = userActionResponse?.likePercent?.toFloat()?.let { String.format("%.0f", it) } ?: "0",
        genre = genre?.map { it.convertToItemView() } ?: listOf(),
        casts = cast?.map { it.convertToItemView() } ?: listOf(),
        isBookmarked = bookmarked?.isBookmarked ?: false,
        isPersianDescription = !CharacterUtil.isEnglishWord(plot)
    )

    private fun getSerieCountry(): String {
        var country = ""
        // A null or empty country list skips the loop and returns "".
        this.country?.forEach {
            country = if (country == "") {
                // While nothing has been collected, a null name is skipped, so [null, "Iran",
                // "France"] yields "Iran, France".
                it.name ?: return@forEach
            } else {
                country + ", " + it.name
            }
        }
        return country
    }
}

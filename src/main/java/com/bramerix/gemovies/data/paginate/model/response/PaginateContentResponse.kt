/*
 * Turns one paginated API item, which Jackson reads with some snake_case keys renamed, into the
 * view model for the paginate screen, replacing each null with a default.
 */
package com.bramerix.gemovies.data.paginate.model.response

import com.fasterxml.jackson.annotation.JsonProperty
import com.bramerix.gemovies.presentation.main.model.ContentType
import com.bramerix.gemovies.presentation.paginate.model.PaginateContentItemView

data class PaginateContentResponse(
    @JsonProperty("imdb_id")
    val imdbId: Long? = -1,
    val title: String? = "",
    val cover: String? = "",
    val backdrop: String? = "",
    @JsonProperty("movie_type")
    val type: PaginateContentType? = PaginateContentType("movie"),
    @JsonProperty("is_softsub")
    val isSubtitle: Boolean? = false,
    @JsonProperty("is_dubbed")
    val isDubbed: Boolean? = false
) {
    /**
     * Only the exact name "movie" gives the movie title; a null type, a null name or any other
     * name gives the series title.
     */
    private fun convertContentType() =
        if (type?.name == "movie") ContentType.Movie.title else ContentType.Serie.title

    /**
     * Cover falls back to backdrop only when cover is null, so an empty cover string is kept as it
     * is.
     */
    fun convertToItemView() = PaginateContentItemView(
        imdbId = imdbId ?: -1,
        title = title.orEmpty(),
        cover = cover ?: backdrop ?: "",
        contentType = convertContentType(),
        isSubtitle = isSubtitle == true,
        isDubbed = isDubbed == true
    )
}

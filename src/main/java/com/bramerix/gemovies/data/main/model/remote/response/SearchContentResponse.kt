/*
 * Represents one search result as Jackson decodes it and maps it to a SearchContentItemView. The
 * nested movie_type object decides between Movie and Serie. The other nullable fields get non-null
 * defaults during conversion.
 */
package com.bramerix.gemovies.data.main.model.remote.response

import com.fasterxml.jackson.annotation.JsonProperty
import com.bramerix.gemovies.presentation.main.model.ContentType
import com.bramerix.gemovies.presentation.main.model.SearchContentItemView

data class SearchContentResponse(
    @JsonProperty(value = "imdb_id") val imdbId: Long? = -1,
    val title: String? = "",
    val cover: String? = "",
    val backdrop: String? = "",
    @JsonProperty(value = "movie_type") val type: SearchContentType? = SearchContentType("movie"),
    @JsonProperty(value = "is_softsub") val isSubtitle: Boolean? = false,
    @JsonProperty(value = "is_dubbed") val isDubbed: Boolean? = false,
) {
    /**
     * Only a type named exactly "movie" yields Movie; a null type or name, or "series", yields
     * Serie.
     */
    private fun convertContentType(): ContentType =
        if (type?.name == "movie") ContentType.Movie else ContentType.Serie

    /**
     * A null cover falls back to backdrop, and null flags become false.
     */
    fun convertToItemView() = SearchContentItemView(
        imdbId = imdbId ?: -1,
        title = title.orEmpty(),
        cover = cover ?: backdrop.orEmpty(),
        movieType = convertContentType(),
        isSubtitle = this.isSubtitle == true,
        isDubbed = this.isDubbed == true
    )
}

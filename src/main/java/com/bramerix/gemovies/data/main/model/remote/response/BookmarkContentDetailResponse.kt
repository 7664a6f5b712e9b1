/*
 * Holds one bookmarked title as Jackson decodes it, and maps it to a BookmarkContentItemView with
 * a fallback for each null field it passes on.
 */
package com.bramerix.gemovies.data.main.model.remote.response

import com.fasterxml.jackson.annotation.JsonProperty
import com.bramerix.gemovies.presentation.main.model.BookmarkContentItemView
import com.bramerix.gemovies.presentation.main.model.ContentType

data class BookmarkContentDetailResponse(
    @JsonProperty("imdb_id") val imdbId: Long? = 1L,
    val title: String? = "",
    val cover: String? = "",
    val backdrop: String? = "",
    @JsonProperty("movie_type") val movieType: MovieTypeResponse? = null,
) {

    /**
     * The cover uses backdrop when cover is null, then an empty string. A missing movie type
     * becomes ContentType.Movie and a null imdbId becomes 1.
     */
    fun convertToItemView(): BookmarkContentItemView {
        return BookmarkContentItemView(
            imdbId = imdbId ?: 1L,
            title = title ?: "",
            cover = cover ?: backdrop ?: "",
            movieType = movieType?.convertToItemView() ?: ContentType.Movie,
        )
    }

}

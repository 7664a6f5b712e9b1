/*
 * Maps one cast content entry from JSON onto CastContentItemView and turns every nullable field
 * into a non-null value.
 */
package com.bramerix.gemovies.data.paginate.model.response

import com.fasterxml.jackson.annotation.JsonProperty
import com.bramerix.gemovies.presentation.main.model.ContentType
import com.bramerix.gemovies.presentation.paginate.model.CastContentItemView

data class CastContentResponse(
    @JsonProperty("imdb_id")
    val imdbId: Long? = -1L,
    val title: String? = "",
    val plot: String? = "",
    val cover: String? = "",
    val backdrop: String? = "",
    val rate: Float? = 1f,
    val year: Long? = 2000L,
    val duration: Int? = 0,
    @JsonProperty("movie_type")
    val type: CastContentType? = CastContentType("movie")
) {

    /**
     * Any name other than "movie" maps to ContentType.Serie's title, and so does a null type or a
     * null name.
     */
    private fun convertContentType(): String {
        val type = if (type?.name == "movie") ContentType.Movie
        else ContentType.Serie

        return type.title
    }

    /**
     * Nulls become "" or 0L, and a rate of 7.5 becomes "7.5". Cover falls back to backdrop only
     * when cover is null, so an empty cover string stays empty.
     */
    fun convertToItemView(): CastContentItemView =
        CastContentItemView(
            imdbId = imdbId ?: 0L,
            rate = rate?.toString() ?: "",
            cover = cover ?: backdrop ?: "",
            title = title ?: "",
            plot = plot ?: "",
            year = year?.toString() ?: "",
            duration = if (duration != null) duration.toString() else "",
            contentType = convertContentType()
        )

}

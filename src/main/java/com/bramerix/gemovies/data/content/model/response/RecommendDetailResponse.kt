/*
 * Turns one recommendation entry that Jackson parses from the imdb_id, title and cover fields into
 * a ContentRecommendItemView, replacing null fields with 0 or an empty string.
 */
package com.bramerix.gemovies.data.content.model.response

import com.fasterxml.jackson.annotation.JsonProperty
import com.bramerix.gemovies.presentation.content.model.ContentRecommendItemView

data class RecommendDetailResponse(
    @JsonProperty("imdb_id") val imdbId: Long? = 0,
    @JsonProperty("title") val title: String? = "",
    @JsonProperty("cover") val cover: String? = "",
) {
    fun convertToItemView() = ContentRecommendItemView(
        imdbId ?: 0,
        title ?: "",
        cover ?: ""
    )
}

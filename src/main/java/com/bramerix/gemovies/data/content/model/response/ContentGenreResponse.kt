/*
 * Maps a genre's id, name and retrieve_url, and turns them into a ContentGenreItemView.
 */
package com.bramerix.gemovies.data.content.model.response

import com.fasterxml.jackson.annotation.JsonProperty
import com.bramerix.gemovies.presentation.content.model.ContentGenreItemView

data class ContentGenreResponse(
    val id: Long? = 0,
    @JsonProperty("name") val title: String? = "",
    @JsonProperty("retrieve_url") val moreDataUrl: String? = "",
) {
    fun convertToItemView(): ContentGenreItemView {
        // Replaces each null with 0 or an empty string.
        return ContentGenreItemView(id ?: 0, title ?: "", moreDataUrl ?: "")
    }
}

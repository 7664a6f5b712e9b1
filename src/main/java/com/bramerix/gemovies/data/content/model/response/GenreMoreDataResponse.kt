/*
 * Carries one parsed genre entry, mapping the retrieve_movies_url JSON key onto contentUrl.
 */
package com.bramerix.gemovies.data.content.model.response

import com.fasterxml.jackson.annotation.JsonProperty
import com.bramerix.gemovies.presentation.content.model.GenreMoreDataItemView

data class GenreMoreDataResponse(
    @JsonProperty("retrieve_movies_url")
    val contentUrl: String? = "",
    val name: String? = ""
) {
    /**
     * Null fields become empty strings in the view item.
     */
    fun convertToItemView() = GenreMoreDataItemView(contentUrl ?: "", name ?: "")
}

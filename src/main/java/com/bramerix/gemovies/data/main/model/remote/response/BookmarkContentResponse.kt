/*
 * Wraps the list of bookmarks that Jackson reads from the JSON "results" field.
 */
package com.bramerix.gemovies.data.main.model.remote.response

import com.fasterxml.jackson.annotation.JsonProperty

data class BookmarkContentResponse(
    @JsonProperty("results") val contents: List<BookmarkContentDetailResponse>? = emptyList(),
)

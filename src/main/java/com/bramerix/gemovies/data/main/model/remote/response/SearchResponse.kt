/*
 * Wraps search results, mapping the JSON results array to content.
 */
package com.bramerix.gemovies.data.main.model.remote.response

import com.fasterxml.jackson.annotation.JsonProperty

data class SearchResponse(
    @JsonProperty("results") val content: List<SearchContentResponse> = emptyList()

)

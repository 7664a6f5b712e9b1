/*
 * Wraps the JSON results array as a list of recommendation entries.
 */
package com.bramerix.gemovies.data.content.model.response

import com.fasterxml.jackson.annotation.JsonProperty

data class RecommendRowResponse(
    @JsonProperty("results") val content: List<RecommendDetailResponse>? = emptyList()
)

/*
 * Wraps a row page's JSON "results" array as the list of content entries.
 */
package com.bramerix.gemovies.data.main.model.remote.response

import com.fasterxml.jackson.annotation.JsonProperty

data class HomeRowContentResponse(
    @JsonProperty(value = "results")
    val content: List<HomeRowContentDetailResponse>? = listOf()
)

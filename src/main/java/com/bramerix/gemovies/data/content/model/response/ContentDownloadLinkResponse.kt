/*
 * Maps a download-link reply, with a count and list of links, or title and message fields kept as
 * error text.
 */
package com.bramerix.gemovies.data.content.model.response

import com.fasterxml.jackson.annotation.JsonProperty

data class ContentDownloadLinkResponse(
    @JsonProperty("count")
    val count: Int? = 0,
    @JsonProperty("results")
    val links: List<LinkDetailResponse>? = listOf(),
    @JsonProperty("title") val errorTitle: String? = "",
    @JsonProperty("message") val errorDescription: String? = "",
)

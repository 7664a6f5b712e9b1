/*
 * Holds one page of cast content: the next URL from "next", a count, and the entries from
 * "results".
 */
package com.bramerix.gemovies.data.paginate.model.response

import com.fasterxml.jackson.annotation.JsonProperty

data class CastContentDetailResponse(
    @JsonProperty("next")
    val moreContentUrl: String? = "",
    val count: Int? = 0,
    @JsonProperty("results")
    val content: List<CastContentResponse>? = emptyList()
)

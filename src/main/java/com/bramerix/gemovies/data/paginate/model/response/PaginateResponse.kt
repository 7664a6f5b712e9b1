/*
 * One page of paginated results: the next-page URL from "next", a count, and the items from
 * "results".
 */
package com.bramerix.gemovies.data.paginate.model.response

import com.fasterxml.jackson.annotation.JsonProperty

data class PaginateResponse(
    @JsonProperty("next")
    val moreContentUrl: String? = "",
    val count: Int? = 0,
    @JsonProperty("results")
    val content: List<PaginateContentResponse>? = listOf()
)

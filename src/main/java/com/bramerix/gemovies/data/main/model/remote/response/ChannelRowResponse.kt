/*
 * Wraps the list of channel rows that Jackson reads from the JSON "results" field.
 */
package com.bramerix.gemovies.data.main.model.remote.response

import com.fasterxml.jackson.annotation.JsonProperty

data class ChannelRowResponse(
    @JsonProperty("results") val content: List<ChannelRowDetailResponse>? = emptyList(),
)

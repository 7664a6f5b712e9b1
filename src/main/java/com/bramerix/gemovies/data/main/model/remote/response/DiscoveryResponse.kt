/*
 * Wraps the list of discovery entries that Jackson reads from the JSON "results" field.
 */
package com.bramerix.gemovies.data.main.model.remote.response

import com.fasterxml.jackson.annotation.JsonProperty

data class DiscoveryResponse(
    @JsonProperty("results") val content: List<DiscoveryContentResponse>? = emptyList(),
)

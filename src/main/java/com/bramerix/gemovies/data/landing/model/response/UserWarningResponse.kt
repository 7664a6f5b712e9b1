/*
 * Wraps the list of warning entries found under the JSON key results.
 */
package com.bramerix.gemovies.data.landing.model.response

import com.fasterxml.jackson.annotation.JsonProperty

data class UserWarningResponse(
    @JsonProperty("results") val content: List<UserWarningContentResponse>? = listOf(),
)

/*
 * Holds one cast member's name, mapped from the people_name JSON field.
 */
package com.bramerix.gemovies.data.content.model.response

import com.fasterxml.jackson.annotation.JsonProperty

data class ContentCastResponse(
    @JsonProperty("people_name") val peopleName: String? = "",
)

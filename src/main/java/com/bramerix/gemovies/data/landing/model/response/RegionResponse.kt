/*
 * Holds an IP and a country code read from key country_code.
 */
package com.bramerix.gemovies.data.landing.model.response

import com.fasterxml.jackson.annotation.JsonProperty

data class RegionResponse(
    val ip: String? = "",
    @JsonProperty("country_code") val country: String? = "",
)

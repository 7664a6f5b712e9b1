/*
 * Holds a version-check reply as nullable fields, with renamed keys for the version, download link
 * and landing URL.
 */
package com.bramerix.gemovies.data.landing.model.response

import com.fasterxml.jackson.annotation.JsonProperty

data class CheckVersionResponse(
    val doUpdate: Boolean? = false,
    val isForce: Boolean? = false,
    @JsonProperty("app_version") val appVersion: Long? = 1,
    @JsonProperty("download_link") val downloadLink: String? = "",
    @JsonProperty("landing") val landingUrl: String? = ""
)

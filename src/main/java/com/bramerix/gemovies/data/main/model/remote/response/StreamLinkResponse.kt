/*
 * Carries a single stream URL, nullable, with an empty default.
 */
package com.bramerix.gemovies.data.main.model.remote.response

data class StreamLinkResponse(
    val url: String? = ""
)

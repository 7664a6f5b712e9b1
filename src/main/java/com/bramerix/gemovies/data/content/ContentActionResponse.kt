/*
 * Jackson-mapped reply to a content action, carrying like and dislike flags or an error title and
 * message. Each field is nullable and defaults to false or an empty string.
 */
package com.bramerix.gemovies.data.content

import com.fasterxml.jackson.annotation.JsonProperty

data class ContentActionResponse(
    @JsonProperty("like")
    val isLiked: Boolean? = false,
    @JsonProperty("dislike")
    val isDisliked: Boolean? = false,
    @JsonProperty("title")
    val errorTitle: String? = "",
    @JsonProperty("message")
    val errorDescription: String? = "",
)

/*
 * Like and dislike flags, which Jackson maps to keys like and dislike.
 */
package com.bramerix.gemovies.data.content.model.body

import com.fasterxml.jackson.annotation.JsonProperty

class ContentActionBody(
    @JsonProperty("like")
    val isLiked: Boolean = false,
    @JsonProperty("dislike")
    val isDisliked: Boolean = false
)

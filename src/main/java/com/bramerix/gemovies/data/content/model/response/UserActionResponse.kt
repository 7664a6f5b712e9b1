/*
 * Holds the like and dislike counts and ratios from "users_action". SerieDetailResponse reads only
 * likePercent and rounds it to a whole-number string.
 */
package com.bramerix.gemovies.data.content.model.response

import com.fasterxml.jackson.annotation.JsonProperty

data class UserActionResponse(
    @JsonProperty("likes")
    val likeCount: Double? = 0.0,
    @JsonProperty("dislikes")
    val dislikeCount: Double? = 0.0,
    @JsonProperty("likes_ratio")
    val likePercent: Double? = 0.0,
    @JsonProperty("dislikes_ratio")
    val dislikePercent: Double? = 0.0,
)

/*
 * Jackson-mapped reply to a like or dislike action: two flags plus an error title and message,
 * each nullable.
 */
package com.bramerix.gemovies.data.content.model.response

import com.fasterxml.jackson.annotation.JsonProperty

data class ContentActionResponse(
@JsonProperty("like") val isLiked:Boolean? = false,
@JsonProperty("dislike") val isDisliked:Boolean? = false,
@JsonProperty("title") val errorTitle:String?="",
@JsonProperty("message") val errorDescription:String?=""
)

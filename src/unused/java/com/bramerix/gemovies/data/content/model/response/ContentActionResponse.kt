package com.bramerix.gemovies.data.content.model.response

import d9.i0_2

/**
 * Fields the response omits keep their defaults: false flags, empty strings.
 */
data class ContentActionResponse(
@i0_2("like") val isLiked:Boolean? = false,
@i0_2("dislike") val isDisliked:Boolean? = false,
@i0_2("title") val errorTitle:String?="",
@i0_2("message") val errorDescription:String?=""
)

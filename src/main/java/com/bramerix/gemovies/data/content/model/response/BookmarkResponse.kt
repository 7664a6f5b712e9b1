/*
 * Holds whether content is bookmarked, mapped from the is_bookmarked JSON field.
 */
package com.bramerix.gemovies.data.content.model.response

import com.fasterxml.jackson.annotation.JsonProperty

data class BookmarkResponse(
    @JsonProperty("is_bookmarked") val isBookmarked: Boolean? = false
)

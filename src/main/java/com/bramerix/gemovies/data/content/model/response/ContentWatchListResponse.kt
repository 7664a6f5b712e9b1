package com.bramerix.gemovies.data.content.model.response

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A null last_watch gives watchTime 0; a value of 90 gives 90000.
 */
data class ContentWatchListResponse(
    @JsonProperty("last_watch") val lastWatchTime: Long? = 0,
    @JsonProperty("media_duration") val mediaDuration: Long? = 0,
) {
    // Last watch position scaled by 1000 (seconds to milliseconds)
    val watchTime: Long = (lastWatchTime ?: 0L) * 1000
}

/*
 * Request body for a movie's watch position; Jackson uses the annotated keys, and every value
 * defaults to zero.
 */
package com.bramerix.gemovies.data.player.model.body

import com.fasterxml.jackson.annotation.JsonProperty

data class MovieLastWatchBody(
    @JsonProperty(value = "movie") val imdbId: Long = 0L,
    @JsonProperty(value = "media_duration") val movieDuration: Long = 0L,
    @JsonProperty(value = "last_watch") val lastWatchTime: Long = 0L
)

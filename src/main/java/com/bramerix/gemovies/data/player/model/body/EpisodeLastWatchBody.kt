/*
 * Request body for an episode's watch position; Jackson writes each property under its annotated
 * key, and every value defaults to zero.
 */
package com.bramerix.gemovies.data.player.model.body

import com.fasterxml.jackson.annotation.JsonProperty

data class EpisodeLastWatchBody(
    @JsonProperty(value = "movie") val imdbId: Long = 0L,
    @JsonProperty(value = "episode") val episodeId: Long = 0L,
    @JsonProperty(value = "media_duration") val movieDuration: Long = 0L,
    @JsonProperty(value = "last_watch") val lastWatchTime: Long = 0L
)

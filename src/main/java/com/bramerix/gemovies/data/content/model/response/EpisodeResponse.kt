/*
 * Maps one episode's JSON fields and converts them into an EpisodeItemView, using a season number
 * from the caller.
 */
package com.bramerix.gemovies.data.content.model.response

import com.fasterxml.jackson.annotation.JsonProperty
import com.bramerix.gemovies.presentation.content.model.EpisodeItemView

data class EpisodeResponse(
    val title: String? = "",
    @JsonProperty("id") val episodeId: Long? = 0L,
    val index: Int? = 0,
    val cover: String? = "",
    @JsonProperty("media_duration") val episodeDuration: Long? = 0,
    @JsonProperty("last_watch") val lastWatchTime: Long? = 0
) {
    /**
     * Nulls fall back to defaults: a null index becomes 1, and a null title is built from the
     * index, so index 3 gives "Episode 3".
     */
    fun convertToEpisodeItemView(seasonNumber: Int): EpisodeItemView {
        return EpisodeItemView(
            index ?: 1,
            episodeId ?: 0,
            title ?: "Episode ${index ?: 1}",
            cover ?: "",
            seasonNumber,
            episodeDuration ?: 0,
            lastWatchTime ?: 0
        )
    }
}

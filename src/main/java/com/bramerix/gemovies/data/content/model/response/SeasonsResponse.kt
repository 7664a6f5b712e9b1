/*
 * Turns a parsed season into a SeasonItemView, and converts each episode with the season index,
 * which falls back to 1.
 */
package com.bramerix.gemovies.data.content.model.response

import com.fasterxml.jackson.annotation.JsonProperty
import com.bramerix.gemovies.presentation.content.model.SeasonItemView

data class SeasonsResponse(
    val title: String? = "",
    val index: Int? = 1,
    @JsonProperty("episodes") val episodeList: List<EpisodeResponse>? = ArrayList()
) {

    fun convertToItemView(allEpisodeSize: Int): SeasonItemView {
        val totalEpisodes = (episodeList?.count { (it.index ?: 0) > 0 } ?: 0)
        // Only episodes with a positive index are counted, so with allEpisodeSize 10 and eight
        // such episodes, missingEpisodes is 2.
        val missingEpisodes = allEpisodeSize - totalEpisodes
        return SeasonItemView(
            index ?: 1,
            title ?: "Season ${index ?: 1}",
            missingEpisodes,
            episodeList = episodeList?.map { it.convertToEpisodeItemView(index ?: 1) } ?: emptyList()
        )
    }
}

/*
 * Describes one season of a series for display, including its episodes.
 */
package com.bramerix.gemovies.presentation.content.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Each instance built with the default gets its own selection state, and changing that value
 * updates Compose readers without copying the object.
 */
data class SeasonItemView(
    val seasonNumber: Int = 0,
    val title: String = "",
    val firstEpisodePosition: Int = 0,
    val isSeasonSelected: MutableState<Boolean> = mutableStateOf(false),
    val episodeList: List<EpisodeItemView> = emptyList()
)

/*
 * Immutable episode entry holding episode and season numbers, duration and last watch time, with a
 * watched percentage derived from them.
 */
package com.bramerix.gemovies.presentation.content.model

import androidx.compose.runtime.Immutable

@Immutable
data class EpisodeItemView(
    val episodeNumber: Int = 1,
    val episodeId: Long = 0,
    val title: String = "",
    val cover: String = "",
    val seasonNumber: Int = 1,
    val duration: Long = 0,
    val lastWatchTime: Long = 0
) {
    /**
     * Long division truncates before toFloat, so 45 of 120 gives 37.0; a non-positive time or
     * duration gives 0.0 and avoids dividing by zero.
     */
    val lastWatchPercent =
        if (lastWatchTime > 0 && duration > 0) ((100 * lastWatchTime) / duration).toFloat()
        else 0.0f
}

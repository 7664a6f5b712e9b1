package com.bramerix.gemovies.presentation.content.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import com.bramerix.gemovies.presentation.content.model.EpisodeItemView
import com.bramerix.gemovies.presentation.content.model.SeasonItemView
import kotlinx.coroutines.CoroutineScope

/**
 * Each call renders one episode card and then calls handleSeasonItemSelect for that same episode,
 * on every composition of the row.
 */
class SerieDetailEpisodeItem(
    private val items: List<EpisodeItemView>,
    private val onEpisodeItemClick: (episodeId: Long, seasonNumber: Int, episodeNumber: Int) -> Unit,
    private val seasonItemViewList: List<SeasonItemView>,
    private val seasonListState: LazyListState,
    private val scope: CoroutineScope,
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // The index must be valid for items; otherwise this throws IndexOutOfBoundsException.
        val episodeItemView = items[index]

        EpisodeCard(
            episodeItemView = episodeItemView,
            onEpisodeItemClick = onEpisodeItemClick
        )
        handleSeasonItemSelect(
            episodeItemView = episodeItemView,
            seasonItemViewList = seasonItemViewList,
            seasonListState = seasonListState,
            scope = scope
        )
    }
}

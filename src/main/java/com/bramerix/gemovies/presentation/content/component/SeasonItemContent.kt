package com.bramerix.gemovies.presentation.content.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import com.bramerix.gemovies.presentation.content.model.SeasonItemView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SeasonItemContent(
    private val items: List<SeasonItemView>,
    private val scope: CoroutineScope,
    private val episodeListState: LazyListState,
) : LazyItemScope.(Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, it: Int) {
        val item = items[it]
        SeasonCard(seasonItemView = item) {
            // this.scope picks the CoroutineScope field over the LazyItemScope parameter that
            // shadows it; launch is needed because animateScrollToItem suspends.
            this.scope.launch {
                // Scrolls the episode list to this season's first episode.
                episodeListState.animateScrollToItem(item.firstEpisodePosition)
            }
        }
    }
}

package com.bramerix.gemovies.core.utils.ui.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.bramerix.gemovies.presentation.content.model.ContentRecommendItemView

@Composable
private fun LazyItemScope.ContentRecommendRowItem(
    items: List<ContentRecommendItemView>,
    index: Int,
    onContentItemClick: (id: Long) -> Unit
) {
    // An index outside items throws here, before the card is built.
    val item = items[index]
    ContentRecommendCard(
        item = item,
        onContentItemClick = remember(onContentItemClick, item) {
            { onContentItemClick(item.imdbId) }
        }
    )
}

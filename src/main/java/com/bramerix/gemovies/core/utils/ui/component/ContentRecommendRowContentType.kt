package com.bramerix.gemovies.core.utils.ui.component

import com.bramerix.gemovies.presentation.content.model.ContentRecommendItemView

private class ContentRecommendRowContentType(
    private val contentType: (ContentRecommendItemView) -> (Any?),
    private val items: List<ContentRecommendItemView>
) : (Int) -> Any? {
    /**
     * Maps a list index to the item's content type; an out-of-range index throws.
     */
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}

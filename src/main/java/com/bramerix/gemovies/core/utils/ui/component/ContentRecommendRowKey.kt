package com.bramerix.gemovies.core.utils.ui.component

import com.bramerix.gemovies.presentation.content.model.ContentRecommendItemView

private class ContentRecommendRowKey(
    private val key: (ContentRecommendItemView) -> (Any),
    private val items: List<ContentRecommendItemView>
) : (Int) -> Any {
    /**
     * The index must be within items; the key function sees only the item.
     */
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}

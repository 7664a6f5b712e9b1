package com.bramerix.gemovies.presentation.content.component

import com.bramerix.gemovies.presentation.content.model.EpisodeItemView

private class EpisodeKeyAt(
    private val key: (Any) -> Any,
    private val items: List<EpisodeItemView>,
) : (Int) -> Any {
    /**
     * The index must be inside items, or items[it] throws IndexOutOfBoundsException.
     */
    override fun invoke(it: Int) = key(items[it])
}

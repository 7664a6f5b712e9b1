package com.bramerix.gemovies.presentation.content.component

import com.bramerix.gemovies.presentation.content.model.SeasonItemView

private class SeasonKeyAt(
    private val key: (Any) -> Any,
    private val items: List<SeasonItemView>,
) : (Int) -> Any {
    /**
     * The index must be inside items, or items[it] throws IndexOutOfBoundsException.
     */
    override fun invoke(it: Int) = key(items[it])
}

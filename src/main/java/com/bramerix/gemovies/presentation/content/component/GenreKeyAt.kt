package com.bramerix.gemovies.presentation.content.component

import com.bramerix.gemovies.presentation.content.model.ContentGenreItemView

private class GenreKeyAt(
    private val key: (Any) -> Any,
    private val items: List<ContentGenreItemView>,
) : (Int) -> Any {
    /**
     * The index must be inside items, or items[it] throws IndexOutOfBoundsException.
     */
    override fun invoke(it: Int) = key(items[it])
}

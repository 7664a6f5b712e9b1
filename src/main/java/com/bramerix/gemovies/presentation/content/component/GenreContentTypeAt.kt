package com.bramerix.gemovies.presentation.content.component

import com.bramerix.gemovies.presentation.content.model.ContentGenreItemView

private class GenreContentTypeAt(
    private val contentType: (Any) -> Any?,
    private val items: List<ContentGenreItemView>,
) : (Int) -> Any? {
    /**
     * Looks up the content type of the item at this index, which must exist.
     */
    override fun invoke(it: Int) = contentType(items[it])
}

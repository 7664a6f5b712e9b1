package com.bramerix.gemovies.presentation.content.component

import com.bramerix.gemovies.presentation.content.model.SeasonItemView

private class SeasonContentTypeAt(
    private val contentType: (Any) -> Any?,
    private val items: List<SeasonItemView>,
) : (Int) -> Any? {
    /**
     * Looks up the content type of the season at this index, which must exist.
     */
    override fun invoke(it: Int) = contentType(items[it])
}

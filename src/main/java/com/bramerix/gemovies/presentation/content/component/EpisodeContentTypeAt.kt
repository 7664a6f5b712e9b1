package com.bramerix.gemovies.presentation.content.component

import com.bramerix.gemovies.presentation.content.model.EpisodeItemView

private class EpisodeContentTypeAt(
    private val contentType: (Any) -> Any?,
    private val items: List<EpisodeItemView>,
) : (Int) -> Any? {
    /**
     * Looks up the content type of the episode at this index, which must exist.
     */
    override fun invoke(it: Int) = contentType(items[it])
}

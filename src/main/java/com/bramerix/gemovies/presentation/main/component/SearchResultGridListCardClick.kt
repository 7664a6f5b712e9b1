/*
 * Wraps onCardClick as a two-argument function object, passing each imdbId and contentType through
 * unchanged.
 */
package com.bramerix.gemovies.presentation.main.component

import com.bramerix.gemovies.presentation.main.model.ContentType

private class SearchResultGridListCardClick(
    private val onCardClick: (imdbId: Long, contentType: ContentType) -> Unit,
) : (Long, ContentType) -> Unit {

    override fun invoke(imdbId: Long, contentType: ContentType) {
        onCardClick(imdbId, contentType)
    }
}

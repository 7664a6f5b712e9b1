/*
 * One search result holding a typed ContentType rather than HomeContentItemView's string.
 */
package com.bramerix.gemovies.presentation.main.model

data class SearchContentItemView(
    val imdbId: Long = 1L,
    val title: String = "",
    val cover: String = "",
    val movieType: ContentType = ContentType.Movie,
    val isSubtitle: Boolean = false,
    val isDubbed: Boolean = false,
)

/*
 * Immutable UI row for a bookmark; by default imdbId is 1 and movieType is Movie.
 */
package com.bramerix.gemovies.presentation.main.model

import androidx.compose.runtime.Immutable

@Immutable
data class BookmarkContentItemView(
    val imdbId: Long = 1,
    val title: String = "",
    val cover: String = "",
    val movieType: ContentType = ContentType.Movie,
)

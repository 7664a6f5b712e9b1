/*
 * Holds one entry of a paginated content list, with flags for subtitles and dubbing.
 */
package com.bramerix.gemovies.presentation.paginate.model

import com.bramerix.gemovies.presentation.main.model.ContentType

/**
 * Unlike the cast models, imdbId defaults to 0L rather than 1L.
 */
data class PaginateContentItemView(
    val imdbId: Long = 0L,
    val title: String = "",
    val cover: String = "",
    val contentType: String = ContentType.Movie.title,
    val isSubtitle: Boolean = false,
    val isDubbed: Boolean = false,
)

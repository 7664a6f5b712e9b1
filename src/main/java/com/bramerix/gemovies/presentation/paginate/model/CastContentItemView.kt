/*
 * Holds one title from a cast member's credits, with rating, year and duration kept as
 * display-ready strings.
 */
package com.bramerix.gemovies.presentation.paginate.model

import com.bramerix.gemovies.presentation.main.model.ContentType

/**
 * Every field has a default, and contentType falls back to the Movie title.
 */
data class CastContentItemView(
    val imdbId: Long = 1L,
    val rate: String = "",
    val cover: String = "",
    val title: String = "",
    val plot: String = "",
    val year: String = "",
    val duration: String = "",
    val contentType: String = ContentType.Movie.title,
)

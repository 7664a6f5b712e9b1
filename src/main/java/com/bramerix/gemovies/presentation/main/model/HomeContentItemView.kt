/*
 * Holds one home-row title; defaults let it be built with no arguments.
 */
package com.bramerix.gemovies.presentation.main.model

data class HomeContentItemView(
    val imdbId: Long = 0L,
    val title: String = "",
    val cover: String = "",
    val contentType: String = ContentType.Movie.title,
    val isSubtitle: Boolean = false,
    val isDubbed: Boolean = false,
)

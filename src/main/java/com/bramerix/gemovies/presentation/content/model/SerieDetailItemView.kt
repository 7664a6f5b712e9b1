/*
 * Carries the values a series detail view shows: texts, rating, genres, cast, and like, dislike
 * and bookmark flags.
 */
package com.bramerix.gemovies.presentation.content.model

/**
 * Every field has an empty, zero or false default; duration is the only numeric field, while rate,
 * year and likePercent are strings.
 */
data class SerieDetailItemView(
    val cover: String = "",
    val backdrop: String = "",
    val description: String = "",
    val serieName: String = "",
    val rate: String = "",
    val year: String = "",
    val duration: Int = 0,
    val country: String = "",
    val isLiked: Boolean = false,
    val isDisliked: Boolean = false,
    val likePercent: String = "",
    val genre: List<ContentGenreItemView> = emptyList(),
    val casts: List<PersonItemView> = emptyList(),
    val isBookmarked: Boolean = false,
    val isPersianDescription: Boolean = false,
)

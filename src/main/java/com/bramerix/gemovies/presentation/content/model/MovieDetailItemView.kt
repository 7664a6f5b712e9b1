/*
 * Immutable view model for a movie detail screen, with nested genre and cast lists; every field
 * has a default, so callers can pass any subset by name.
 */
package com.bramerix.gemovies.presentation.content.model

import androidx.annotation.Keep

@Keep
data class MovieDetailItemView(
    val cover:String = "",
    val backdrop:String = "",
    val description:String = "",
    val movieName:String = "",
    val rate:String = "",
    val year:String = "",
    val lastWatch:Long = 0,
    val contentDuration:Long = 0,
    val duration:Int = 0,
    val country:String = "",
    val isLiked: Boolean = false,
    val isDisliked:Boolean = false,
    val likePercent:String = "",
    val genre:List<ContentGenreItemView> = listOf(),
    val casts:List<PersonItemView> = listOf(),
    val isBookmarked:Boolean = false,
    val isPersianDescription:Boolean = false
)

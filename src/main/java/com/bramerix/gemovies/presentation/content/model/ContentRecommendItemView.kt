/*
 * Immutable recommendation entry holding a numeric imdbId, title and cover string.
 */
package com.bramerix.gemovies.presentation.content.model

import androidx.compose.runtime.Immutable

@Immutable
data class  ContentRecommendItemView (
    val imdbId: Long = 0,
    val title: String = "",
    val cover: String = ""
)

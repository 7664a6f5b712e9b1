/*
 * Immutable genre entry pairing a numeric id and title with a URL string.
 */
package com.bramerix.gemovies.presentation.content.model

import androidx.compose.runtime.Immutable

@Immutable
data class  ContentGenreItemView (
    val id: Long = 1,
    val title: String = "",
    val moreDataUrl: String = ""
)

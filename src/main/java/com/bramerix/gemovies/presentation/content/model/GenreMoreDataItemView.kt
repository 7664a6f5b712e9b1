/*
 * Immutable view model holding a genre name and its content URL; both are nullable.
 */
package com.bramerix.gemovies.presentation.content.model

import androidx.annotation.Keep

@Keep
data class GenreMoreDataItemView(
    val contentUrl: String? = "",
    val name: String? = ""
)

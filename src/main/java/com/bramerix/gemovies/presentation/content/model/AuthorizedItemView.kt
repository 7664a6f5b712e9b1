/*
 * Holds a title and description pair, both defaulting to empty strings.
 */
package com.bramerix.gemovies.presentation.content.model

data class AuthorizedItemView constructor(
    val title: String = "",
    val description: String = ""
)

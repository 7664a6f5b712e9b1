/*
 * Pairs a display title with a URL; both default to empty.
 */
package com.bramerix.gemovies.presentation.player.model

data class DubbedItem(
    val title: String = "",
    val url: String = ""
)

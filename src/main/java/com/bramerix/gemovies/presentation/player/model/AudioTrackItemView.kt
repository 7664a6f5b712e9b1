/*
 * Holds one audio track row's state; an omitted id defaults to a random UUID.
 */
package com.bramerix.gemovies.presentation.player.model

import java.util.UUID

data class AudioTrackItemView(
    val id: String = UUID.randomUUID().toString(),
    val title: String = "",
    val isSelected: Boolean = false,
    val isSupported: Boolean = true
)

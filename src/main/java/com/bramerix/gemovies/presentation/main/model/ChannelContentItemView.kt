/*
 * Immutable UI state for one channel entry, with every text field defaulting empty.
 */
package com.bramerix.gemovies.presentation.main.model

import androidx.compose.runtime.Immutable

@Immutable
data class ChannelContentItemView(
    val cover: String = "",
    val description: String = "",
    val title: String = "",
    val url: String = "",
)

/*
 * Immutable UI state for one discovery card; id defaults to 0, strings empty.
 */
package com.bramerix.gemovies.presentation.main.model

import androidx.compose.runtime.Immutable

@Immutable
data class DiscoveryContentItemView(
    val id: Long = 0,
    val title: String = "",
    val url: String = "",
    val cover: String = "",
)

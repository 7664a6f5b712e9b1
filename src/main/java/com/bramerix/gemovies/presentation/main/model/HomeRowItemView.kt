/*
 * One titled home row: its content items plus a shared base URL.
 */
package com.bramerix.gemovies.presentation.main.model

data class HomeRowItemView(
    val baseUrl: String = "",
    val contentType: String = "",
    val rowTitle: String = "",
    val contentList: List<HomeContentItemView> = emptyList(),
)

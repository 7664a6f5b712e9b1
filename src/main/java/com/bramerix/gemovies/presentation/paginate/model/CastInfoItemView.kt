/*
 * Holds a cast member's profile together with their titles as CastContentItemView entries.
 */
package com.bramerix.gemovies.presentation.paginate.model

/**
 * contentList defaults to an empty list, not null.
 */
data class CastInfoItemView(
    val id: Long = 1L,
    val contentUrl: String = "",
    val name: String = "",
    val birthDate: String = "",
    val cover: String = "",
    val biography: String = "",
    val contentList: List<CastContentItemView> = listOf(),
)

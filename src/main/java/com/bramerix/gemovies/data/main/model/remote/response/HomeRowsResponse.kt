/*
 * Top-level home rows response, holding separate movie and serie row lists.
 */
package com.bramerix.gemovies.data.main.model.remote.response

data class HomeRowsResponse(
    val movie: List<HomeRowsDetailResponse>? = listOf(),
    val serie: List<HomeRowsDetailResponse>? = listOf()
)

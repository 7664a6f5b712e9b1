/*
 * Holds a country name, which is nullable and defaults to empty.
 */
package com.bramerix.gemovies.data.content.model.response

data class ContentCountryResponse(
    val name: String? = "",
)

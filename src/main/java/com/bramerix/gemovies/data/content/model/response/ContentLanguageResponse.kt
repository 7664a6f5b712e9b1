/*
 * Holds a language name, which is nullable and defaults to empty.
 */
package com.bramerix.gemovies.data.content.model.response

data class ContentLanguageResponse(
    val name: String? = "",
)

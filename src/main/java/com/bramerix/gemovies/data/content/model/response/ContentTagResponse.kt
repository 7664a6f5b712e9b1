/*
 * Holds a tag slug, which is nullable and defaults to empty.
 */
package com.bramerix.gemovies.data.content.model.response

data class ContentTagResponse(
    val slug: String? = "",
)

/*
 * Wraps the content type name and defaults it to "movie" when it is absent.
 */
package com.bramerix.gemovies.data.paginate.model.response

data class CastContentType(val name: String? = "movie")

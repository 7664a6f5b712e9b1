/*
 * Holds a search result's content type name, defaulting to movie.
 */
package com.bramerix.gemovies.data.main.model.remote.response

data class SearchContentType(val name: String? = "movie")

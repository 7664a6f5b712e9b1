/*
 * Holds the nested content-type object of a paginated item; its name defaults to "movie".
 */
package com.bramerix.gemovies.data.paginate.model.response

data class PaginateContentType(
    val name: String? = "movie"
)

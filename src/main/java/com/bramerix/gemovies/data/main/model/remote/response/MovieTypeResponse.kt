/*
 * Serializable content type read from the response, mapped to a ContentType enum.
 */
package com.bramerix.gemovies.data.main.model.remote.response

import com.bramerix.gemovies.presentation.main.model.ContentType
import java.io.Serializable

data class MovieTypeResponse(
    val name: String? = "movie"
) : Serializable {
    /**
     * Only the exact name "movie" gives Movie; null or any other name gives Serie.
     */
    fun convertToItemView() = if (name == "movie") ContentType.Movie else ContentType.Serie
}

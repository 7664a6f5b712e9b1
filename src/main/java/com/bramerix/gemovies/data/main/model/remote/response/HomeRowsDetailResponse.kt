/*
 * Describes one home row with its type, title, first page of content and relative url, and
 * converts it into a HomeRowItemView. The full URL is computed on each read from
 * Application.currentBaseUrl, so it takes whatever value that holds at that moment.
 */
package com.bramerix.gemovies.data.main.model.remote.response

import com.fasterxml.jackson.annotation.JsonProperty
import com.bramerix.gemovies.presentation.application.Application
import com.bramerix.gemovies.presentation.main.model.ContentType
import com.bramerix.gemovies.presentation.main.model.HomeRowItemView

data class HomeRowsDetailResponse(
    val type: String? = "",
    val title: String? = "",
    @JsonProperty(value = "first_page") val baseContent: HomeRowContentResponse?,
) {
    // Relative path from the response, filled in by Jackson
    @JsonProperty(value = "url")
    private val rawBaseUrl: String? = ""

    val baseUrl
        get() = Application.currentBaseUrl + rawBaseUrl

    /**
     * The row's contentType comes from its own type, falling back to the movie title. Each item
     * gets the contentType passed in. A missing first page or results list gives an empty list.
     */
    fun convertToItemView(contentType: String) = HomeRowItemView(
        baseUrl = this.baseUrl,
        contentType = this.type ?: ContentType.Movie.title,
        rowTitle = this.title ?: "",
        contentList = this.baseContent?.content?.map { it.convertToItemView(contentType) }
            ?: emptyList()
    )
}

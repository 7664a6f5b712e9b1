/*
 * Carries one parsed download link and builds a quality view item, substituting fallback text for
 * a missing title and size.
 */
package com.bramerix.gemovies.data.content.model.response

import com.fasterxml.jackson.annotation.JsonProperty
import com.bramerix.gemovies.presentation.content.model.QualityItemView
import java.io.Serializable

data class LinkDetailResponse(
    val size: String? = "",
    @JsonProperty("main_url")
    val downloadUrl: String? = "http://dl.example",
    @JsonProperty("online_url")
    val onlineUrl: String? = "http://dl.example",
    val uri: String? = "",
    @JsonProperty("is_softsub")
    val isSubtitled: Boolean? = false,
    val title: String? = "",
    val resolution: String? = ""
): Serializable {
    fun convertToItemView() = QualityItemView(
        title ?: "Normal quality",
        size ?: "0 GB",
        downloadUrl + uri,
        onlineUrl + uri,
        resolution = resolution ?: ""
    )
}

/*
 * Holds one discovery entry that Jackson decodes, and maps it to a DiscoveryContentItemView.
 */
package com.bramerix.gemovies.data.main.model.remote.response

import com.fasterxml.jackson.annotation.JsonProperty
import com.bramerix.gemovies.presentation.application.Application
import com.bramerix.gemovies.presentation.main.model.DiscoveryContentItemView

data class DiscoveryContentResponse(
    val id: Long? = 0L,
    val title: String? = "",
    val url: String? = "",
    @JsonProperty("media") val cover: String? = "",
    val order: Int? = 1,
) {

    /**
     * A null id becomes -1. The relative url gets Application.currentBaseUrl as a prefix, read at
     * call time, so a null url gives the base URL alone.
     */
    fun convertToItemView(): DiscoveryContentItemView {
        return DiscoveryContentItemView(
            id = id ?: -1L,
            title = title ?: "",
            url = Application.currentBaseUrl.plus(url.orEmpty()),
            cover = cover ?: "",
        )
    }

}

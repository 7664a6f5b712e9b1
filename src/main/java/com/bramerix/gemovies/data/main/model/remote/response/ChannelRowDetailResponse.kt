/*
 * Holds one channel that Jackson decodes from renamed JSON keys, and maps it to a
 * ChannelContentItemView for display.
 */
package com.bramerix.gemovies.data.main.model.remote.response

import com.fasterxml.jackson.annotation.JsonProperty
import com.bramerix.gemovies.presentation.main.model.ChannelContentItemView

data class ChannelRowDetailResponse(
    @JsonProperty("name") val channelName: String? = "",
    @JsonProperty("logo") val cover: String? = "",
    @JsonProperty("plot") val description: String? = "",
    val backdrop: String? = "",
    @JsonProperty("stream") val streamUrl: StreamLinkResponse? = null,
) {
    /**
     * Null text becomes an empty string, and the cover uses backdrop when logo is null. The url is
     * empty when stream or its url is missing.
     */
    fun convertToItemView(): ChannelContentItemView {
        return ChannelContentItemView(
            cover = cover ?: backdrop ?: "",
            description = description ?: "",
            title = channelName ?: "",
            url = streamUrl?.url ?: "",
        )
    }
}

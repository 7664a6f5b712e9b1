/*
 * Dubbed-track entry for the player; completeUrl joins mainUrl and uri with nulls treated as
 * empty, and Jackson ignores it.
 */
package com.bramerix.gemovies.data.player

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.bramerix.gemovies.presentation.player.model.DubbedItem
import java.io.Serializable

data class DubResponse(
    @JsonProperty("main_url")
    val mainUrl: String? = "",
    val uri: String? = "",
    val title: String? = "",
    @JsonIgnore
    val completeUrl: String = mainUrl.orEmpty().plus(uri.orEmpty())
) : Serializable {
    /**
     * A null title becomes "Dubbed".
     */
    fun convertToItemView() = DubbedItem(title = title ?: "Dubbed", url = completeUrl)
}

/*
 * Jackson-mapped dubbed audio entry that passes main_url and uri to y_2.j to build completeUrl,
 * then converts to a player DubbedItem.
 */
package com.bramerix.gemovies.data.player.model.response

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonIgnore

import i0.y_2

import java.io.Serializable

import com.bramerix.gemovies.presentation.player.model.DubbedItem

data class DubResponse(

    @JsonProperty("main_url") val mainUrl: String? = "",
    val uri: String? = "",
    val title:String?="",
    @field:JsonIgnore val completeUrl: String = y_2.j(mainUrl, uri)
):Serializable{
    fun convertToItemView(): DubbedItem {
        // A null title falls back to the label Dubbed.
        return DubbedItem(title?:"Dubbed", completeUrl)
    }
}

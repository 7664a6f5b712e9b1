package com.bramerix.gemovies.data.player.model.response

import d9.i0_2
import d9.v_2

import i0.y_2

import java.io.Serializable

import pf.e_2

data class DubResponse(

    @i0_2("main_url") val mainUrl: String? = "",
    val uri: String? = "",
    val title:String?="",
    @field:v_2 val completeUrl: String = y_2.j(mainUrl, uri)
):Serializable{
    /**
     * A null title falls back to "Dubbed"; an empty title is kept as it is.
     */
    fun convertToItemView(): e_2 {
        return e_2(title?:"Dubbed", completeUrl)
    }
}

/*
 * Maps a cast member from JSON through Jackson and converts it to a PersonItemView. A null id
 * becomes -1 and null text fields become empty strings, so the view never receives nulls.
 */
package com.bramerix.gemovies.data.content.model.response

import com.fasterxml.jackson.annotation.JsonProperty
import com.bramerix.gemovies.presentation.content.model.PersonItemView

data class PersonResponse(
    @JsonProperty("people_id")val personId: Long? = -1,
    @JsonProperty("people_name")val personName: String? = "",
    @JsonProperty("character_name")val characterName: String? = "",
    @JsonProperty("cover")val cover: String? = "",
) {
    fun convertToItemView(): PersonItemView {
        return PersonItemView(
            personId = personId?: -1,
            personName = personName?:"",
            characterName = characterName?:"",
            cover = cover?:"",
        )
    }
}

/*
 * Maps a cast member's profile JSON onto CastInfoItemView, reading contentUrl from
 * retrieve_movies_url and birthDate from birth_date.
 */
package com.bramerix.gemovies.data.paginate.model.response

import com.fasterxml.jackson.annotation.JsonProperty
import com.bramerix.gemovies.presentation.paginate.model.CastInfoItemView

data class CastInfoResponse(
    val id: Long? = 1L,
    @JsonProperty("retrieve_movies_url")
    val contentUrl: String? = "",
    val name: String? = "",
    @JsonProperty("birth_date")
    val birthDate: String? = "",
    val cover: String? = "",
    val biography: String? = ""
) {

    /**
     * A null id becomes 1L, the same as the field default, and each null string becomes empty.
     */
    fun convertToItemView(): CastInfoItemView =
        CastInfoItemView(
            id = id ?: 1L,
            contentUrl = contentUrl ?: "",
            name = name ?: "",
            birthDate = birthDate ?: "",
            cover = cover ?: "",
            biography = biography ?: ""
        )

}

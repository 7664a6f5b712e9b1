/*
 * Holds one warning entry with nullable fields and maps it into the presentation item type.
 */
package com.bramerix.gemovies.data.landing.model.response

import com.fasterxml.jackson.annotation.JsonProperty
import com.bramerix.gemovies.presentation.landing.model.UserWarningContentItemView

data class UserWarningContentResponse(
    @JsonProperty("is_show") val isShow: Boolean? = false,
    val message: String? = ""
) {

    /**
     * Replaces null fields with false and an empty string, so the view item never receives null.
     */
    fun convertToItemView(): UserWarningContentItemView {
        return UserWarningContentItemView(
            isShow = isShow ?: false,
            message = message ?: ""
        )
    }
}

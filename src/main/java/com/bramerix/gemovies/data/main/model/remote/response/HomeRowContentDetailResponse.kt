/*
 * Holds one home-row content entry as Jackson decodes it, with every field nullable, and maps it
 * to a HomeContentItemView with non-null values.
 */
package com.bramerix.gemovies.data.main.model.remote.response

import com.fasterxml.jackson.annotation.JsonProperty
import com.bramerix.gemovies.presentation.main.model.HomeContentItemView

data class HomeRowContentDetailResponse(
    @JsonProperty(value = "imdb_id") val imdbId: Long? = -1,
    val title: String? = "",
    val cover: String? = "",
    val backdrop: String? = "",
    @JsonProperty(value = "is_softsub") val isSubtitle: Boolean? = false,
    @JsonProperty(value = "is_dubbed") val isDubbed: Boolean? = false,
) {
    /**
     * Backdrop is used only when cover is null, not when it is empty; cover=null, backdrop="b.jpg"
     * gives "b.jpg". Null flags become false.
     */
    fun convertToItemView(contentType: String) = HomeContentItemView(
        imdbId = this.imdbId ?: -1,
        title = this.title.orEmpty(),
        cover = this.cover ?: this.backdrop.orEmpty(),
        contentType = contentType,
        isSubtitle = this.isSubtitle == true,
        isDubbed = this.isDubbed == true
    )
}

/*
 * Describes one subtitle track and turns it into a Media3 subtitle configuration for the player.
 */
package com.bramerix.gemovies.data.player

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes

data class SubtitleResponse(
    val uri: String? = "",
    val title: String? = "",
    val language: String? = "fa"
) {
    fun convertToItemView(): MediaItem.SubtitleConfiguration {
        // A null title or language falls back to a fixed default, and the MIME type is always
        // SubRip whatever the file holds.
        return MediaItem.SubtitleConfiguration.Builder(Uri.parse(uri))
            .setLabel(title ?: "Subtitle FA")
            .setLanguage(language ?: "fa")
            .setMimeType(MimeTypes.APPLICATION_SUBRIP)
            .build()
    }
}

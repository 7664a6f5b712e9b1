/*
 * Immutable view model for one quality option, holding its size, resolution, download and online
 * links, and whether it is downloaded.
 */
package com.bramerix.gemovies.presentation.content.model

import androidx.annotation.Keep

@Keep
data class QualityItemView(
    val title:String = "",
    val size:String = "",
    val downloadLink:String = "",
    val onlineLink:String = "",
    val isDownloaded:Boolean = false,
    val resolution:String = ""
)

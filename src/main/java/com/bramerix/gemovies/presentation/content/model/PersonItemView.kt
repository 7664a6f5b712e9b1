/*
 * Immutable view model for one cast member; personId is -1 when no id is given.
 */
package com.bramerix.gemovies.presentation.content.model

import androidx.annotation.Keep

@Keep
data class PersonItemView(
    val personId:Long = -1,
    val personName:String = "",
    val characterName:String = "",
    val cover:String = ""
)

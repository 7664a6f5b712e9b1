/*
 * Warning content pairing a show flag with its message text; the flag defaults to false.
 */
package com.bramerix.gemovies.presentation.landing.model

data class UserWarningContentItemView(
    val isShow: Boolean = false,
    val message: String = ""
)

/*
 * Immutable UI state for one session; defaults describe a non-active phone.
 */
package com.bramerix.gemovies.presentation.main.model

import androidx.compose.runtime.Immutable

@Immutable
data class ActiveSessionItemView(
    val deviceName: String = "",
    val isPhone: Boolean = true,
    val isActiveDevice: Boolean = false,
)

/*
 * Error display settings; by default the error is hidden, full-screen, with an empty message and
 * InternalError type.
 */
package com.bramerix.gemovies.core.utils.ui

import com.bramerix.gemovies.core.utils.UiErrorType

data class ErrorState(
    val showError: Boolean = false,
    val showFullScreen: Boolean = true,
    val message: String = "",
    val errorType: UiErrorType = UiErrorType.InternalError
)

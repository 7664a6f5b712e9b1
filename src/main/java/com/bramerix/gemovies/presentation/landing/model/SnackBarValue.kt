/*
 * Defines the one snackbar kind, a permission error, and the value a snackbar is drawn from.
 */
package com.bramerix.gemovies.presentation.landing.model

import androidx.compose.ui.graphics.Color

enum class SnackBarType {
    ERROR_PERMISSION
}

/**
 * What CustomSnackBar draws: the message and the container colour of the current theme.
 */
data class SnackBarValue(val message: String, val containerColor: Color)

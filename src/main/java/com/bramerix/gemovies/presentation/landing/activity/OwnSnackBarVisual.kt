/*
 * Holds the message, action label, dismiss flag and duration that a snackbar host reads when it
 * shows a snackbar.
 */
package com.bramerix.gemovies.presentation.landing.activity

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals

data class OwnSnackBarVisual(
    override val message: String,
    override val actionLabel: String,
    override val withDismissAction: Boolean,
    override val duration: SnackbarDuration
):SnackbarVisuals

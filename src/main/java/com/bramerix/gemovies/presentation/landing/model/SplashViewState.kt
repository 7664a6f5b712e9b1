/*
 * Splash screen state bundling a loading flag, a user warning and an error state; loading defaults
 * to false.
 */
package com.bramerix.gemovies.presentation.landing.model

import com.bramerix.gemovies.core.utils.ui.ErrorState

data class SplashViewState(
    val isLoading: Boolean = false,
    val userWarningContent: UserWarningContentItemView = UserWarningContentItemView(),
    val errorState: ErrorState = ErrorState()
)

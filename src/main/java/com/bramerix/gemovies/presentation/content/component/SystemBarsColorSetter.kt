package com.bramerix.gemovies.presentation.content.component

import androidx.compose.ui.graphics.Color
import com.google.accompanist.systemuicontroller.SystemUiController

private class SystemBarsColorSetter(
    private val systemUiController: SystemUiController,
) : (Color) -> Unit {
    /**
     * Sets the status and navigation bars to the same color in one call.
     */
    override fun invoke(color: Color) {
        systemUiController.setSystemBarsColor(color)
    }
}

/*
 * Draws the splash screen's snackbars from a host state that the caller owns, and gives each one a
 * retry-style action button. The host never shows a message itself. It only draws whatever is
 * shown through snackBarHostState. Pressing the action asks the view model to check the region
 * again and then clears the caller's isSnackBarShow flag. The container colour is read from the
 * isDarkMode state, so the background recomposes when that state changes.
 */
package com.bramerix.gemovies.presentation.landing.activity

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bramerix.gemovies.R
import com.bramerix.gemovies.core.utils.ui.theme.Blue900
import com.bramerix.gemovies.core.utils.ui.theme.Gray100
import com.bramerix.gemovies.core.utils.ui.theme.PrimaryOrange
import com.bramerix.gemovies.presentation.landing.viewmodel.SplashViewModel

@Composable
fun SplashSnackbarHost(
    snackBarHostState: SnackbarHostState,
    isDarkMode: State<Boolean>,
    viewModel: SplashViewModel,
    isSnackBarShow: MutableState<Boolean>
) {
    // In the click handler, checkRegionValid runs before the flag is cleared, so isSnackBarShow
    // turns false only after the view model call returns.
    SnackbarHost(
        hostState = snackBarHostState,
        snackbar = { data ->
            Snackbar(
                modifier = Modifier.padding(18.dp),
                action = {
                    TextButton(
                        onClick = {
                            viewModel.checkRegionValid()
                            isSnackBarShow.value = false
                        },
                        shape = RoundedCornerShape(2.dp)
                    ) {
                        // Uses the label passed with the snackbar, or falls back to the retry
                        // string when that label is null, so the button appears even for messages
                        // shown without one.
                        Text(
                            text = data.visuals.actionLabel ?: stringResource(R.string.label_retry),
                            color = PrimaryOrange,
                            fontSize = 12.sp,
                            fontFamily = FontFamily(
                                Font(R.font.open_sans_medium)
                            )
                        )
                    }
                },
                containerColor = if (isDarkMode.value) Blue900 else Gray100
            ) {
                // The message uses the theme's onBackground colour, while the container switches
                // between Blue900 and Gray100 by mode.
                Text(
                    text = data.visuals.message,
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(
                        Font(R.font.open_sans_medium)
                    )
                )
            }
        }
    )
}

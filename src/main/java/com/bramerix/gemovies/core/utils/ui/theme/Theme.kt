/*
 * Picks a Material 3 color scheme from a dark-or-light flag, paints the system bars with that
 * scheme's background, then wraps the content in MaterialTheme. Both palettes set only primary,
 * background and onBackground, so other roles keep library defaults.
 */
package com.bramerix.gemovies.core.utils.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import com.google.accompanist.systemuicontroller.rememberSystemUiController

private val DarkColorPalette = darkColorScheme(
    primary = PrimaryOrange,
    background = Black,
    onBackground = White,
)

private val LightColorPalette = lightColorScheme(
    primary = PrimaryOrange,
    background = White,
    onBackground = Black
)

@Composable
fun ComposeGemTheme(isDarkTheme: Boolean = true, content: @Composable () -> Unit) {
    val systemUiController = rememberSystemUiController()
    val colors: ColorScheme = if (isDarkTheme) DarkColorPalette else LightColorPalette
    // Runs on each recomposition, so flipping isDarkTheme recolors the bars as well.
    systemUiController.setSystemBarsColor(
        color = colors.background
    )

    MaterialTheme(
        colorScheme = colors,
        typography = Typography(),
        content = content
    )
}

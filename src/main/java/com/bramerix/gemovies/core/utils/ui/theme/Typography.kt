/*
 * Declares a type that takes a font family, which defaults to FontFamily.Default, and four text
 * styles.
 */
package com.bramerix.gemovies.core.utils.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily

class Typography(
    defaultFontFamily: FontFamily = FontFamily.Default,
    header: TextStyle,
    semiHeader: TextStyle,
    title: TextStyle,
    label: TextStyle
)

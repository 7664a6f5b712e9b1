/*
 * Holds two reusable composable lambdas for a search field. One is a placeholder label in 12sp
 * text, drawn in the theme's onBackground color with a bundled Open Sans medium font. The other is
 * a leading magnifier icon.
 */
package com.bramerix.gemovies.presentation.main.screen

import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.bramerix.gemovies.R

@Suppress("ObjectPropertyName", "NonAlphaNumericSymbolName")
object ComposableSingletonsSearchScreenKt {

    /**
     * The text comes from a string resource, so it follows the app's localized resources.
     */
    @JvmField
    val SearchPlaceholder: @Composable (() -> Unit) = {
        Text(
            text = stringResource(id = R.string.label_placeholderSearch),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(R.font.open_sans_medium))
        )
    }

    /**
     * The content description is a fixed literal rather than a resource, so it is not localized.
     */
    @JvmField
    val SearchLeadingIcon: @Composable (() -> Unit) = {
        Icon(
            imageVector = Icons.Default.Search,
            contentDescription = "IconSearch"
        )
    }
}

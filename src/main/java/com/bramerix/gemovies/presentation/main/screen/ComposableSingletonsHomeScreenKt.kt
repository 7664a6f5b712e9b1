/*
 * Holds one composable lambda that maps a pager page index to one of three screens. Any index
 * other than 0, 1 or 2 renders nothing.
 */
package com.bramerix.gemovies.presentation.main.screen

import androidx.compose.runtime.Composable
import com.google.accompanist.pager.PagerScope

@Suppress("ObjectPropertyName", "NonAlphaNumericSymbolName")
object ComposableSingletonsHomeScreenKt {

    // Pager page index selects the screen: movies, series, channels.
    @JvmField
    val PagerPage: @Composable (PagerScope.(Int) -> Unit) =
        { page: Int ->
            when(page){
                0 -> MovieScreen()
                1 -> SeriesScreen()
                2 -> ChannelScreen()
            }
        }
}

/*
 * Adapts the BookmarkScreen tab to HomeNavHost's composable call, which passes its
 * AnimatedContentScope and NavBackStackEntry; BookmarkScreen receives neither, so it reads nothing
 * from the route.
 */
package com.bramerix.gemovies.presentation.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.bramerix.gemovies.presentation.main.screen.BookmarkScreen

/**
 * Parameters mirror a navigation destination's content, scope and back stack entry; shows
 * BookmarkScreen with no arguments.
 */
@Composable
fun BookmarkScreenDestination(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
    BookmarkScreen()
}

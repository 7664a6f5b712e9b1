/*
 * Composable navigation destination that receives the transition scope and back-stack entry, then
 * renders ProfileScreen with no arguments.
 */
package com.bramerix.gemovies.presentation.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.bramerix.gemovies.presentation.main.screen.ProfileScreen

@Composable
fun ProfileScreenDestination(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
    ProfileScreen()
}

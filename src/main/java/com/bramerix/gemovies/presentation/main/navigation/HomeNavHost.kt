/*
 * Builds Main's tab navigation. HomeNavHost maps each HomeScreens route to its destination
 * composable, and BottomNavigationBar draws one item per BottomNavItem, marking the item whose
 * route matches the current back stack entry. The bar only reports taps through onItemClick, so
 * the caller must do the navigating. It must also pass the same NavHostController to both, or the
 * highlight will not follow navigation. UpdateVersionDialog offers a new app version through
 * OwnDialog.
 */
package com.bramerix.gemovies.presentation.main.navigation

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import com.bramerix.gemovies.core.utils.ui.component.OwnDialog
import com.bramerix.gemovies.core.utils.ui.theme.PrimaryOrange
import com.bramerix.gemovies.presentation.main.model.UpdateVersionItemView

/**
 * The four tabs of Main; Home is the start destination.
 */
@Composable
fun HomeNavHost(navController: NavHostController, modifier: Modifier = Modifier) {
    // startDestination must be one of the routes registered in this block, or NavHost cannot build
    // its graph.
    NavHost(navController = navController, startDestination = HomeScreens.HomeScreen.route, modifier = modifier) {
        // Inside each composable lambda, this is the AnimatedContentScope of the transition and it
        // is the back stack entry being shown; both are handed on to the destination.
        composable(HomeScreens.HomeScreen.route) { HomeScreenDestination(this, it) }
        composable(HomeScreens.SearchScreen.route) { SearchScreenDestination(this, it) }
        composable(HomeScreens.BookmarkScreen.route) { BookmarkScreenDestination(this, it) }
        composable(HomeScreens.ProfileScreen.route) { ProfileScreenDestination(this, it) }
    }
}

/**
 * One item a tab; the item of the current route is the selected one.
 */
@Composable
fun BottomNavigationBar(
    navController: NavHostController,
    items: List<BottomNavItem>,
    onItemClick: (BottomNavItem) -> Unit,
    modifier: Modifier = Modifier
) {
    // Read as state, so the bar recomposes and moves the highlight each time the back stack
    // changes. It is null before the first destination is shown, and then no item is selected.
    val backStackEntry by navController.currentBackStackEntryAsState()
    NavigationBar(modifier = modifier, containerColor = MaterialTheme.colorScheme.background) {
        // Selection compares route strings exactly, so an item is highlighted only when its route
        // equals the current destination's route.
        items.forEach { item ->
            NavigationBarItem(
                selected = backStackEntry?.destination?.route == item.route,
                onClick = { onItemClick(item) },
                icon = { Icon(painter = painterResource(item.iconRes), contentDescription = item.title) },
                label = { Text(item.title) },
                colors = NavigationBarItemDefaults.colors(selectedIconColor = PrimaryOrange, selectedTextColor = PrimaryOrange)
            )
        }
    }
}

/**
 * Offers the new version: the positive button opens the download link; a forced update cannot be
 * put off.
 */
@Composable
fun UpdateVersionDialog(
    updateVersion: UpdateVersionItemView,
    onDownloadClick: () -> Unit,
    onDismiss: () -> Unit
) {
    // When isForce is true, the Later button is disabled and Download is the only button that
    // acts. Otherwise Later calls onDismiss.
    OwnDialog(
        title = "Update",
        message = "A new version is available",
        positiveText = "Download",
        negativeText = "Later",
        negativeButtonEnabled = !updateVersion.isForce,
        onPositiveClick = onDownloadClick,
        onNegativeClick = onDismiss
    )
}

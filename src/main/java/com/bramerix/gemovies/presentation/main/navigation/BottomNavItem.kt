/*
 * Defines four bottom-bar tabs, each tying a HomeScreens route to the name of its MainTabType
 * entry as the title, plus a drawable icon.
 */
package com.bramerix.gemovies.presentation.main.navigation

import androidx.annotation.DrawableRes
import com.bramerix.gemovies.R
import com.bramerix.gemovies.presentation.main.model.MainTabType

/**
 * The route and title defaults go unused here, because every object below passes all three values.
 */
sealed class BottomNavItem(
    val route: String = "",
    val title: String = "",
    @DrawableRes val iconRes: Int
) {
    object Home : BottomNavItem(HomeScreens.HomeScreen.route, MainTabType.Home.name, R.drawable.ic_film)
    object Search : BottomNavItem(HomeScreens.SearchScreen.route, MainTabType.Search.name, R.drawable.ic_search)
    object Bookmark : BottomNavItem(HomeScreens.BookmarkScreen.route, MainTabType.Bookmark.name, R.drawable.ic_bookmark)
    object Profile : BottomNavItem(HomeScreens.ProfileScreen.route, MainTabType.Profile.name, R.drawable.ic_profile)
}

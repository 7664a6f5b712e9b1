/*
 * Names the four home routes as singleton objects, each passing its constant string up to
 * BaseScreens, whose route BottomNavItem reads for its tabs.
 */
package com.bramerix.gemovies.presentation.main.navigation

import com.bramerix.gemovies.core.utils.BaseScreens

sealed class HomeScreens(route: String) : BaseScreens(route) {
    /**
     * These strings are private to the companion, so other code reaches them only through each
     * object's route.
     */
    companion object {
        private const val HOME_SCREEN_ROUTE_NAME = "home_screen"
        private const val SEARCH_SCREEN_ROUTE_NAME = "search_screen"
        private const val BOOKMARK_SCREEN_ROUTE_NAME = "bookmark_screen"
        private const val PROFILE_SCREEN_ROUTE_NAME = "profile_screen"
    }

    object HomeScreen : HomeScreens(HOME_SCREEN_ROUTE_NAME)
    object SearchScreen : HomeScreens(SEARCH_SCREEN_ROUTE_NAME)
    object BookmarkScreen : HomeScreens(BOOKMARK_SCREEN_ROUTE_NAME)
    object ProfileScreen : HomeScreens(PROFILE_SCREEN_ROUTE_NAME)
}

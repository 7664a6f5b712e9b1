package com.bramerix.gemovies.presentation.main.navigation

import androidx.annotation.DrawableRes

/**
 * iconRes must be a drawable resource id; route and title default to empty.
 */
class BottomNavItem(
    val route: String = "",
    val title: String = "",
    @DrawableRes val iconRes: Int
)

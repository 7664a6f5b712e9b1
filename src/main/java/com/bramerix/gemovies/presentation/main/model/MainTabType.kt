/*
 * Enumerates the main section's tabs; declaration order sets each ordinal.
 */
package com.bramerix.gemovies.presentation.main.model

enum class MainTabType {
    Home,
    Search,
    Bookmark,
    Profile,
}

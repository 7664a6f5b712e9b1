/*
 * Hosts one title's detail screens in a Compose navigation graph, themed by baseViewModel's
 * dark-theme state and recomposed when that state changes. The start route carries the id and type
 * as arguments whose defaults come from the intent extras, so the first screen receives them
 * without any navigate call. The movie and series routes take only an id in their path and are
 * reached by navigating from there. One NavController and one SystemUiController are remembered
 * and shared by the screens.
 */
package com.bramerix.gemovies.presentation.content.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.bramerix.gemovies.core.utils.ui.theme.ComposeGemTheme
import com.bramerix.gemovies.presentation.content.navigation.ContentScreens
import com.bramerix.gemovies.presentation.content.screen.ContentDetailScreen
import com.bramerix.gemovies.presentation.content.screen.MovieDetailScreen
import com.bramerix.gemovies.presentation.content.screen.SerieDetailScreen
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import dagger.hilt.android.AndroidEntryPoint

/**
 * Detail of one title, started with the extras imdb_id (Long) and content_type ("movie" or
 * "serie"); the first screen sends the title on to the movie or the series detail.
 */
@AndroidEntryPoint
class ContentActivity : Hilt_ContentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing id extra yields -1, which then travels on as the start route's default id.
        val imdbId = intent.getLongExtra("imdb_id", -1L)
        // A missing type becomes an empty string and reaches ContentDetailScreen as such.
        val contentType = intent.getStringExtra("content_type").orEmpty()
        setContent {
            val isDarkTheme by baseViewModel.isDarkThemeState.collectAsState()
            ComposeGemTheme(isDarkTheme = isDarkTheme) {
                val navController = rememberNavController()
                val systemUiController = rememberSystemUiController()
                // The start destination is the route pattern itself with its placeholders
                // unfilled, so its arguments resolve to their defaults, that is, to the extras.
                NavHost(
                    navController = navController,
                    startDestination = "${ContentScreens.ContentDetailScreen.route}/{imdb_id}/{type}"
                ) {
                    // Bundle.getLong returns 0 rather than null for a missing key, so the ?:
                    // fallback to the extra applies only when the entry has no arguments bundle.
                    composable(
                        "${ContentScreens.ContentDetailScreen.route}/{imdb_id}/{type}",
                        arguments = listOf(
                            navArgument("imdb_id") { type = NavType.LongType; defaultValue = imdbId },
                            navArgument("type") { type = NavType.StringType; defaultValue = contentType }
                        )
                    ) { entry ->
                        ContentDetailScreen(
                            navController = navController,
                            contentType = entry.arguments?.getString("type").orEmpty(),
                            imdbId = entry.arguments?.getLong("imdb_id") ?: imdbId
                        )
                    }
                    // With no default, the id must come from the path; navigating to the movie
                    // route followed by /42 gives MovieDetailScreen an imdbId of 42.
                    composable(
                        "${ContentScreens.MovieDetailScreen.route}/{imdb_id}",
                        arguments = listOf(navArgument("imdb_id") { type = NavType.LongType })
                    ) { entry ->
                        MovieDetailScreen(
                            imdbId = entry.arguments?.getLong("imdb_id") ?: imdbId,
                            navController = navController,
                            systemUiController = systemUiController
                        )
                    }
                    // Works like the movie route, except that the id opens SerieDetailScreen.
                    composable(
                        "${ContentScreens.SerieDetailScreen.route}/{imdb_id}",
                        arguments = listOf(navArgument("imdb_id") { type = NavType.LongType })
                    ) { entry ->
                        SerieDetailScreen(
                            imdbId = entry.arguments?.getLong("imdb_id") ?: imdbId,
                            navController = navController,
                            systemUiController = systemUiController
                        )
                    }
                }
            }
        }
    }
}

/*
 * Forwards to the movie or series detail destination according to contentType, and removes this
 * screen from the back stack. While that happens it shows only an empty column filled with the
 * theme background. If contentType matches neither title, it shows a toast and closes the
 * activity.
 */
package com.bramerix.gemovies.presentation.content.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import com.bramerix.gemovies.R
import com.bramerix.gemovies.core.utils.longToast
import com.bramerix.gemovies.core.utils.ui.getActivity
import com.bramerix.gemovies.presentation.content.navigation.ContentScreens
import com.bramerix.gemovies.presentation.main.model.ContentType

@Composable
fun ContentDetailScreen(
    navController: NavHostController,
    contentType: String,
    imdbId: Long,
) {
    val context = LocalContext.current
    val currentDestination = navController.currentDestination
    // The fallback keeps popUpTo supplied with a route string when the controller reports no
    // current destination.
    val currentRoute = currentDestination?.route
        ?: "${ContentScreens.ContentDetailScreen.route}/{imdb_id}/{type}"
    // Because the key is Unit, the redirect runs once when the screen enters composition and does
    // not run again on recompositions.
    LaunchedEffect(Unit) {
        if (contentType == ContentType.Movie.title)
            navController.navigate(ContentScreens.MovieDetailScreen.withArgument(imdbId)) {
                // The inclusive pop removes this screen itself, so pressing Back on the detail
                // screen does not come back here.
                popUpTo(currentRoute) { inclusive = true }
            }
        else if (contentType == ContentType.Serie.title)
            navController.navigate(ContentScreens.SerieDetailScreen.withArgument(imdbId)){
                popUpTo(currentRoute) { inclusive = true }
            }
        else {
            context.longToast(R.string.error_contentNotExist)
            // getActivity may return null, and in that case only the toast is shown and the
            // activity stays open.
            context.getActivity()?.finish()
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
    ) {

    }
}

/*
 * Defines the content detail destinations as a closed set of objects. Each object passes its own
 * route-name constant to BaseScreens.
 */
package com.bramerix.gemovies.presentation.content.navigation

import com.bramerix.gemovies.core.utils.BaseScreens

sealed class ContentScreens(route: String) : BaseScreens(route) {
    companion object{
        private const val MOVIE_DETAIL_SCREEN_ROUTE_NAME = "movie_detail_screen"
        private const val SERIE_DETAIL_SCREEN_ROUTE_NAME = "serie_detail_screen"
        private const val CONTENT_DETAIL_SCREEN_ROUTE_NAME = "content_detail_screen"
    }


    object MovieDetailScreen : ContentScreens(MOVIE_DETAIL_SCREEN_ROUTE_NAME)

    object SerieDetailScreen : ContentScreens(SERIE_DETAIL_SCREEN_ROUTE_NAME)

    /**
     * This route, followed by imdb_id and type placeholders, is the fallback pattern that
     * ContentDetailScreen uses when the controller has no current destination.
     */
    object ContentDetailScreen :
        ContentScreens(CONTENT_DETAIL_SCREEN_ROUTE_NAME)

}

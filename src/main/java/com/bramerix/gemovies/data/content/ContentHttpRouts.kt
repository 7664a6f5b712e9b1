/*
 * Builds endpoint URL templates for movies and series by appending fixed paths to the shared base
 * URL. Each getter rebuilds its string on every read, using baseUrl's value at that moment. Every
 * template keeps a literal {imdb_id} placeholder that callers must replace.
 */
package com.bramerix.gemovies.data.content

import com.bramerix.gemovies.core.utils.BaseHttpRouts
import javax.inject.Inject

class ContentHttpRouts @Inject constructor(
    private val baseHttpRouts: BaseHttpRouts
) {
    /**
     * Paths are joined without a separator, so a base of ".../api/" gives
     * ".../api/movie/{imdb_id}/", while a base without a trailing slash would run into "movie".
     */
    val movieDetail get() = "${baseHttpRouts.baseUrl}movie/{imdb_id}/"
    val movieRecommendList get() = "${baseHttpRouts.baseUrl}movie/{imdb_id}/recommend/"
    val movieToggleBookmark get() = "${baseHttpRouts.baseUrl}movie/{imdb_id}/toggle_bookmark/"
    val movieDownloadLink get() = "${baseHttpRouts.baseUrl}movie/{imdb_id}/app_links/"
    val movieLastWatch get() = "${baseHttpRouts.baseUrl}movie/{imdb_id}/lastwatch/"
    val toggleMovieAction get() = "${baseHttpRouts.baseUrl}movie/{imdb_id}/toggle_action/"

    /**
     * Series routes mirror the movie ones under "series/" and add an episode list.
     */
    val serieDetail get() = "${baseHttpRouts.baseUrl}series/{imdb_id}/"
    val serieEpisodeList get() = "${baseHttpRouts.baseUrl}series/{imdb_id}/episodes/"
    val serieToggleBookmark get() = "${baseHttpRouts.baseUrl}series/{imdb_id}/toggle_bookmark/"
    val serieDownloadLink get() = "${baseHttpRouts.baseUrl}series/{imdb_id}/app_links/"
    val serieRecommendList get() = "${baseHttpRouts.baseUrl}series/{imdb_id}/recommend/"
    val serieLastWatch get() = "${baseHttpRouts.baseUrl}series/{imdb_id}/lastwatch/"
    val toggleSerieAction get() = "${baseHttpRouts.baseUrl}series/{imdb_id}/toggle_action/"
}

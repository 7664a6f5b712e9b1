/*
 * Wraps the content REST endpoints of a Ktor HttpClient, one suspend method per call. Each method
 * takes a route template from ContentHttpRouts, puts the numeric id in place of "{imdb_id}", adds
 * any query parameters or body, and executes the prepared request. The raw HttpResponse is
 * returned unread, so callers must check the status and decode the body themselves. The methods
 * share no state besides the injected client and routes, and they can be called in any order.
 */
package com.bramerix.gemovies.data.content

import com.bramerix.gemovies.data.content.model.body.ContentActionBody
import io.ktor.client.HttpClient
import io.ktor.client.request.parameter
import io.ktor.client.request.prepareGet
import io.ktor.client.request.preparePut
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import javax.inject.Inject

class ContentRemoteDataSource @Inject constructor(
    private val client: HttpClient,
    private val contentHttpRouts: ContentHttpRouts
) {

    /**
     * The "more" flag is always sent as true. When languageTag is null, Ktor's parameter() adds
     * nothing, so user_language is left out rather than sent empty.
     */
    suspend fun getMovieDetail(imdbId: Long, languageTag: String?): HttpResponse =
        client.prepareGet(contentHttpRouts.movieDetail.replace("{imdb_id}", imdbId.toString())) {
            parameter("more", true)
            parameter("user_language", languageTag)
        }.execute()

    suspend fun getMovieRecommend(imdbId: Long, languageTag: String?): HttpResponse =
        client.prepareGet(
            contentHttpRouts.movieRecommendList.replace(
                "{imdb_id}",
                imdbId.toString()
            )
        ) {
            parameter("user_language", languageTag)
        }.execute()

    suspend fun putMovieToggleBookmark(imdbId: Long): HttpResponse = client.preparePut(
        contentHttpRouts.movieToggleBookmark.replace("{imdb_id}", imdbId.toString())
    ).execute()

    suspend fun getMovieDownloadLink(imdbId: Long): HttpResponse = client.prepareGet(
        contentHttpRouts.movieDownloadLink.replace("{imdb_id}", imdbId.toString())
    ).execute()

    /**
     * The id goes into the path while season and episode go into the query. For example, season 2,
     * episode 5 adds season_no=2&episode_no=5.
     */
    suspend fun getEpisodeDownloadLink(imdbId: Long, seasonNumber: Int, episodeNumber: Int): HttpResponse = client.prepareGet(
        contentHttpRouts.serieDownloadLink.replace("{imdb_id}", imdbId.toString())
    ) {
        parameter("season_no", seasonNumber)
        parameter("episode_no", episodeNumber)
    }.execute()

    suspend fun putSerieToggleBookmark(imdbId: Long): HttpResponse = client.preparePut(
        contentHttpRouts.serieToggleBookmark.replace("{imdb_id}", imdbId.toString())
    ).execute()

    suspend fun getSerieDetail(imdbId: Long): HttpResponse = client.prepareGet(
        contentHttpRouts.serieDetail.replace("{imdb_id}", imdbId.toString())
    ) {
        parameter("more", true)
    }.execute()


    suspend fun getSeasonList(imdbId: Long, languageTag: String?): HttpResponse =
        client.prepareGet(contentHttpRouts.serieEpisodeList.replace("{imdb_id}", imdbId.toString())) {
            parameter("user_language", languageTag)
        }.execute()

    suspend fun getSerieRecommend(imdbId: Long, languageTag: String?): HttpResponse =
        client.prepareGet(
            contentHttpRouts.serieRecommendList.replace(
                "{imdb_id}",
                imdbId.toString()
            )
        ) {
            parameter("user_language", languageTag)
        }.execute()

    suspend fun getEpisodeLastWatch(
        imdbId: Long,
        seasonNumber: Int,
        episodeNumber: Int
    ): HttpResponse =
        client.prepareGet(
            contentHttpRouts.serieLastWatch.replace(
                "{imdb_id}",
                imdbId.toString()
            )
        ) {
            parameter("season_no", seasonNumber)
            parameter("episode_no", episodeNumber)
        }.execute()

    /**
     * The empty block adds no parameters, so this sends the bare route.
     */
    suspend fun getMovieLastWatch(imdbId: Long): HttpResponse =
        client.prepareGet(contentHttpRouts.movieLastWatch.replace("{imdb_id}", imdbId.toString())) {
        }.execute()

    /**
     * The URL is used exactly as given, with no template or placeholder substitution.
     */
    suspend fun getGenreMoreData(moreDataUrl: String): HttpResponse =
        client.prepareGet(moreDataUrl).execute()


    suspend fun putMovieToggleAction(
        imdbId: Long,
        contentActionBody: ContentActionBody?
    ): HttpResponse = client.preparePut(
        contentHttpRouts.toggleMovieAction.replace(
            "{imdb_id}", imdbId.toString()
        )
    ) {
        // The body is encoded by whatever content conversion the injected client is configured
        // with.
        setBody(contentActionBody)
    }.execute()

    suspend fun putSerieToggleAction(
        imdbId: Long,
        contentActionBody: ContentActionBody?
    ): HttpResponse = client.preparePut(
        contentHttpRouts.toggleSerieAction.replace(
            "{imdb_id}", imdbId.toString()
        )
    ) {
        setBody(contentActionBody)
    }.execute()
}

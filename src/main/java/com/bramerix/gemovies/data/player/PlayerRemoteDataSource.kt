/*
 * Sends the player's HTTP calls through a Ktor client: GET requests fetch subtitle or dubbed data
 * for a movie or an episode, and POST requests send a last-watch body. Each method returns the raw
 * HttpResponse, so callers must check the status and parse the body themselves.
 */
package com.bramerix.gemovies.data.player

import com.bramerix.gemovies.data.player.model.body.EpisodeLastWatchBody
import com.bramerix.gemovies.data.player.model.body.MovieLastWatchBody
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import javax.inject.Inject

class PlayerRemoteDataSource @Inject constructor(
    private val client: HttpClient,
    private val playerHttpRouts: PlayerHttpRouts
) {
    suspend fun getMovieSubtitle(imdbId: Long, resolution: String): HttpResponse {
        // The id fills the "{imdb_id}" path placeholder and resolution goes in the query, so id 42
        // gives base URL plus "movie/42/subtitle/?resolution=…".
        return client.get(playerHttpRouts.movieSubtitle.replace("{imdb_id}", imdbId.toString())) {
            parameter("resolution", resolution)
        }
    }

    suspend fun getMovieDubbed(imdbId: Long, resolution: String): HttpResponse {
        return client.get(playerHttpRouts.movieDubbed.replace("{imdb_id}", imdbId.toString())) {
            parameter("resolution", resolution)
        }
    }

    suspend fun getEpisodeDubbed(
        imdbId: Long,
        resolution: String,
        seasonNumber: Int,
        episodeNumber: Int
    ): HttpResponse {
        // Episodes reuse the series path for their id and are picked out by the season_no and
        // episode_no query parameters.
        return client.get(playerHttpRouts.episodeDubbed.replace("{imdb_id}", imdbId.toString())) {
            parameter("season_no", seasonNumber)
            parameter("episode_no", episodeNumber)
            parameter("resolution", resolution)
        }
    }

    suspend fun getEpisodeSubtitle(
        imdbId: Long,
        resolution: String,
        seasonNumber: Int,
        episodeNumber: Int
    ): HttpResponse {
        return client.get(playerHttpRouts.episodeSubtitle.replace("{imdb_id}", imdbId.toString())) {
            parameter("resolution", resolution)
            parameter("season_no", seasonNumber)
            parameter("episode_no", episodeNumber)
        }
    }

    /**
     * Both overloads post to the same lastwatch route, and the body's type selects which one runs;
     * setBody needs the client's installed serialization to encode the body.
     */
    suspend fun postWatchTime(movieLastWatchBody: MovieLastWatchBody): HttpResponse {
        return client.post(playerHttpRouts.saveLastWatch) {
            setBody(movieLastWatchBody)
        }
    }

    suspend fun postWatchTime(episodeLastWatchBody: EpisodeLastWatchBody): HttpResponse {
        return client.post(playerHttpRouts.saveLastWatch) {
            setBody(episodeLastWatchBody)
        }
    }
}

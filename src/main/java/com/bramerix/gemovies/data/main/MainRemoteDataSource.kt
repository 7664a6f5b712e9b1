/*
 * Builds GET requests on an injected Ktor HttpClient, taking each path from mainHttpRouts and
 * adding query parameters for the calls that need them. Every method returns the raw HttpResponse
 * without reading the body or checking the status, so parsing and error handling fall to the
 * caller.
 */
package com.bramerix.gemovies.data.main

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpResponse

import javax.inject.Inject

class MainRemoteDataSource @Inject constructor(
    private val client: HttpClient,
    private val mainHttpRouts: MainHttpRouts
) {

    suspend fun getMovieRows(languageTag: String): HttpResponse {
        return client.get(mainHttpRouts.homeRows) {
            parameter("movie_type", "movie")
            parameter("user_language", languageTag)
        }
    }

    suspend fun getSerieRows(languageTag: String): HttpResponse {
        // Uses the same homeRows path as getMovieRows, and only the movie_type value tells the two
        // requests apart.
        return client.get(mainHttpRouts.homeRows) {
            parameter("movie_type", "serie")
            parameter("user_language", languageTag)
        }
    }

    suspend fun getSearchResult(
        query: String,
        page: Int,
        languageTag: String
    ): HttpResponse {
        return client.get(mainHttpRouts.search) {
            parameter("q", query)
            parameter("page", page)
            parameter("user_language", languageTag)
        }
    }

    suspend fun getDiscovery(languageTag: String): HttpResponse {
        return client.get(mainHttpRouts.discovery) {
            parameter("user_language", languageTag)
        }
    }

    suspend fun getChannelRow(languageTag: String): HttpResponse {
        return client.get(mainHttpRouts.channelRow) {
            parameter("user_language", languageTag)
        }
    }

    suspend fun getBookmarkContent(languageTag: String): HttpResponse {
        return client.get(mainHttpRouts.bookmarkContent) {
            // Bookmarks are always requested with movie_type set to movie.
            parameter("movie_type", "movie")
            parameter("user_language", languageTag)
        }
    }

    suspend fun getUserInfo(): HttpResponse {
        // Sends no query parameters, not even user_language.
        return client.get(mainHttpRouts.userInfo)
    }
}

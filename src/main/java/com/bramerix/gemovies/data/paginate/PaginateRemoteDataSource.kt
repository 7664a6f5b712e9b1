/*
 * Sends GET requests through the injected HttpClient and adds a user_language query parameter to
 * each one. getCastInfo builds its own URL from the cast-info route. getContent and
 * getCastContentDetail take a URL ready-made from the caller.
 */
package com.bramerix.gemovies.data.paginate

import io.ktor.client.HttpClient
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod

import javax.inject.Inject

class PaginateRemoteDataSource @Inject constructor(
    private val paginateHttpRouts: PaginateHttpRouts,
    private val client: HttpClient
) {

    suspend fun getContent(url: String, languageTag: String) = client.request {
        url(url)
        parameter("user_language", languageTag)
        method = HttpMethod.Get
    }

    suspend fun getCastInfo(castId: Long, languageTag: String): HttpResponse {
        // Replaces the literal {people_id} token with the id, so castId 42 gives a URL ending in
        // people/42/.
        val castInfoUrl = paginateHttpRouts.getCastInfo().replace("{people_id}", castId.toString())
        return client.request {
            url(castInfoUrl)
            parameter("user_language", languageTag)
            method = HttpMethod.Get
        }
    }

    suspend fun getCastContentDetail(
        url: String,
        languageTag: String
    ): HttpResponse = client.request {
        url(url)
        parameter("user_language", languageTag)
        method = HttpMethod.Get
    }

}

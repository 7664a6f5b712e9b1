/*
 * Makes the landing HTTP calls with the injected Ktor client against LandingHttpRouts URLs and
 * returns the raw HttpResponse, leaving status checks and body parsing to callers. Region and
 * user-warning lookups are GETs, and the version check POSTs the device language in a
 * DeviceInfoBody.
 */
package com.bramerix.gemovies.data.landing

import com.bramerix.gemovies.data.landing.model.body.DeviceInfoBody
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import javax.inject.Inject

class LandingRemoteDataSource @Inject constructor(
    private val client: HttpClient,
    private val landingHttpRouts: LandingHttpRouts
) {
    suspend fun getRegion(): HttpResponse {
        return client.get(landingHttpRouts.detectIpRegion)
    }

    suspend fun checkVersionUpdate(deviceLanguage: String): HttpResponse {
        return client.post(landingHttpRouts.versionUpdate) {
            setBody(DeviceInfoBody(deviceLanguage = deviceLanguage))
        }
    }

    suspend fun getUserWarning(): HttpResponse {
        return client.get(landingHttpRouts.userWarning)
    }
}

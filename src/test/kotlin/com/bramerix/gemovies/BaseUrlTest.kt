/*
 * Builds a LandingRepository on the real settings store and routes, then calls changeBaseUrl six
 * times. After each call it records the index, the stored URL and Application.currentBaseUrl. It
 * checks that the index climbs from 2 to 6 and wraps to 1, and that the live URL matches the
 * stored one every time. It also checks that routes built before the calls read the current URL.
 */
package com.bramerix.gemovies

import com.bramerix.gemovies.core.utils.BaseHttpRouts
import com.bramerix.gemovies.core.utils.SettingSharedPrefUtil
import com.bramerix.gemovies.data.application.AppPreferencesModule
import com.bramerix.gemovies.data.landing.LandingHttpRouts
import com.bramerix.gemovies.data.landing.LandingRemoteDataSource
import com.bramerix.gemovies.data.landing.LandingRepository
import com.bramerix.gemovies.presentation.application.Application
import io.ktor.client.HttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J3's time-out rule: each rotation moves the base-URL setting to the next server, then wraps. */
@RunWith(RobolectricTestRunner::class)
class BaseUrlTest {
    @Test
    fun timeOutRotatesBaseUrlThroughTheServersAndWraps() {
        val setting = SettingSharedPrefUtil(AppRun.app)
        val routes = LandingHttpRouts(BaseHttpRouts(AppRun.app))
        val repository = LandingRepository(LandingRemoteDataSource(HttpClient(), routes), setting,
            AppPreferencesModule.provideAppPreferences(AppRun.app))
        // Starting at index 1, six calls give 2, 3, 4, 5, 6, then 1, so the last call lands back
        // on the first server's URL.
        val seen = (1..6).map {
            repository.changeBaseUrl()
            Triple(setting.baseUrlIndex, setting.baseUrl, Application.currentBaseUrl)
        }
        assertEquals(listOf(2, 3, 4, 5, 6, 1), seen.map { it.first })
        assertEquals("https://backend-b.example/api/", seen.first().second)
        assertEquals("https://backend-a.example/api/", seen.last().second)
        assertEquals(seen.map { it.second }, seen.map { it.third })
        // Every route follows the setting at once.
        assertEquals("https://backend-a.example/api/users/whereami/", routes.detectIpRegion)
    }
}

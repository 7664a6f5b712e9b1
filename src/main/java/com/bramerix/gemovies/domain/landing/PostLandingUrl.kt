/*
 * Saves a landing URL through LandingDataStore.
 */
package com.bramerix.gemovies.domain.landing

import com.bramerix.gemovies.data.landing.LandingDataStore
import javax.inject.Inject

class PostLandingUrl @Inject constructor(
    private val dataStore: LandingDataStore
) {
    /**
     * Calling it with no argument stores an empty string.
     */
    suspend operator fun invoke(landingUrl: String = "") {
        dataStore.setLandingUrl(landingUrl)
    }
}

/*
 * Reads the stored landing URL from LandingDataStore and returns the string unchanged.
 */
package com.bramerix.gemovies.domain.landing

import com.bramerix.gemovies.data.landing.LandingDataStore
import javax.inject.Inject

class FetchLandingUrl @Inject constructor(
    private val dataStore: LandingDataStore
) {
    suspend operator fun invoke(): String = dataStore.getLandingUrl()
}

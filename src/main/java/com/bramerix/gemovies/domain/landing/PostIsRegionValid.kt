/*
 * Persists whether the region is valid by handing the flag to LandingDataStore's setRegionValid.
 */
package com.bramerix.gemovies.domain.landing

import com.bramerix.gemovies.data.landing.LandingDataStore
import javax.inject.Inject

class PostIsRegionValid @Inject constructor(
    private val dataStore: LandingDataStore
) {
    suspend operator fun invoke(isValid: Boolean) {
        dataStore.setRegionValid(isValid)
    }
}

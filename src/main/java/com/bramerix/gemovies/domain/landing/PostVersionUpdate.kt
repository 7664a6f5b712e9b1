/*
 * Stores the version update flags and download link in LandingDataStore.
 */
package com.bramerix.gemovies.domain.landing

import com.bramerix.gemovies.data.landing.LandingDataStore
import javax.inject.Inject

class PostVersionUpdate @Inject constructor(
    private val dataStore: LandingDataStore
) {
    /**
     * Omitted arguments store false and an empty link, so only isExist must be given.
     */
    suspend operator fun invoke(isExist: Boolean, isForce: Boolean = false, downloadLink: String = "") {
        dataStore.setVersionUpdate(isExist, isForce, downloadLink)
    }
}

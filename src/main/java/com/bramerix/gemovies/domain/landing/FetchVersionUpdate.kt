/*
 * Passes the version check to LandingRepository and returns its NetworkResult flow as it is;
 * storing any outcome is done through PostVersionUpdate, not here.
 */
package com.bramerix.gemovies.domain.landing

import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.data.landing.LandingRepository
import com.bramerix.gemovies.data.landing.model.response.CheckVersionResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class FetchVersionUpdate @Inject constructor(
    private val repository: LandingRepository
) {
    suspend operator fun invoke(): Flow<NetworkResult<CheckVersionResponse>> {
        return repository.checkVersionUpdate()
    }
}

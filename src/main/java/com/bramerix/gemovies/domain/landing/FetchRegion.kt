/*
 * Exposes LandingRepository's region lookup as a flow of NetworkResult values, and passes base URL
 * switching straight through to the same repository.
 */
package com.bramerix.gemovies.domain.landing

import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.data.landing.LandingRepository
import com.bramerix.gemovies.data.landing.model.response.RegionResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class FetchRegion @Inject constructor(
    private val repository: LandingRepository
) {
    suspend operator fun invoke(): Flow<NetworkResult<RegionResponse>> {
        return repository.getRegion()
    }

    /**
     * This method is not suspending, so it can be called outside a coroutine.
     */
    fun changeBaseUrl() {
        repository.changeBaseUrl()
    }
}

/*
 * Passes the user warning request to LandingRepository and returns its flow of NetworkResult
 * values without mapping, filtering or catching anything along the way.
 */
package com.bramerix.gemovies.domain.landing

import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.data.landing.LandingRepository
import com.bramerix.gemovies.data.landing.model.response.UserWarningResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class FetchUserWarning @Inject constructor(
    private val repository: LandingRepository
) {
    suspend operator fun invoke(): Flow<NetworkResult<UserWarningResponse>> {
        return repository.getUserWarning()
    }
}

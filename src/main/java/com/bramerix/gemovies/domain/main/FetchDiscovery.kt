/*
 * Delegates the discovery request to MainRepository and returns its NetworkResult flow of
 * DiscoveryResponse without transforming or filtering any emission.
 */
package com.bramerix.gemovies.domain.main

import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.data.main.MainRepository
import com.bramerix.gemovies.data.main.model.remote.response.DiscoveryResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class FetchDiscovery @Inject constructor(
    private val repository: MainRepository
) {
    suspend operator fun invoke(): Flow<NetworkResult<DiscoveryResponse>> {
        return repository.getDiscovery()
    }
}

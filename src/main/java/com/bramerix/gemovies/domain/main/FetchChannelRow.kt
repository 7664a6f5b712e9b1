/*
 * Returns MainRepository's channel row flow as it is, so callers receive the same NetworkResult
 * states that the repository emits for ChannelRowResponse.
 */
package com.bramerix.gemovies.domain.main

import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.data.main.MainRepository
import com.bramerix.gemovies.data.main.model.remote.response.ChannelRowResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class FetchChannelRow @Inject constructor(
    private val repository: MainRepository
) {
    suspend operator fun invoke(): Flow<NetworkResult<ChannelRowResponse>> {
        return repository.getChannelRow()
    }
}

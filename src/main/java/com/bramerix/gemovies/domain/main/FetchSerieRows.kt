/*
 * Requests the series rows from MainRepository and returns its flow of HomeRowsResponse, the same
 * type FetchMovieRows returns, without changing any emission.
 */
package com.bramerix.gemovies.domain.main

import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.data.main.MainRepository
import com.bramerix.gemovies.data.main.model.remote.response.HomeRowsResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class FetchSerieRows @Inject constructor(
    private val repository: MainRepository
) {
    suspend operator fun invoke(): Flow<NetworkResult<HomeRowsResponse>> {
        return repository.getSerieRows()
    }
}

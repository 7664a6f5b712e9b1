/*
 * Requests the movie rows from MainRepository and returns its NetworkResult flow of
 * HomeRowsResponse; FetchSerieRows gets the same response type from a separate repository call.
 */
package com.bramerix.gemovies.domain.main

import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.data.main.MainRepository
import com.bramerix.gemovies.data.main.model.remote.response.HomeRowsResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class FetchMovieRows @Inject constructor(
    private val repository: MainRepository
) {
    suspend operator fun invoke(): Flow<NetworkResult<HomeRowsResponse>> {
        return repository.getMovieRows()
    }
}

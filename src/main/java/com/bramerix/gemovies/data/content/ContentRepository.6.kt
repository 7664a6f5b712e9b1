package com.bramerix.gemovies.data.content

import com.bramerix.gemovies.core.utils.api.BaseApiResponse
import com.bramerix.gemovies.core.utils.api.NetworkResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Repository for content data. Toggles a series bookmark on the remote source
 * and turns the outcome into network results.
 */
class ContentRepository (
    private val remoteDataSource: ContentRemoteDataSource,
) : BaseApiResponse() {

    // Emits a loading state, then the call's result, then the end of loading.
    suspend fun putSerieToggleBookmark(
        imdbId: Long
    ): Flow<NetworkResult<Unit>> = flow<NetworkResult<Unit>> {
        emit(NetworkResult.Loading(true))
        // Runs on Dispatchers.IO through the flowOn below, keeping the remote toggle off the
        // collector's thread.
        val handled = safeApiCall<Unit> {
            remoteDataSource.putSerieToggleBookmark(imdbId = imdbId)
        }
        emit(handled)
        // Sent after the result, so collectors receive the outcome before the loading state is
        // cleared.
        emit(NetworkResult.Loading(false))
    }.flowOn(Dispatchers.IO)

}

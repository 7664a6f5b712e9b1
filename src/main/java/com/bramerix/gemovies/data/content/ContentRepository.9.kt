package com.bramerix.gemovies.data.content

import com.bramerix.gemovies.core.utils.api.BaseApiResponse
import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.data.application.AppPreferences
import com.bramerix.gemovies.data.content.model.response.RecommendRowResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ContentRepository(
    private val remoteDataSource: ContentRemoteDataSource,
    private val appPreferences: AppPreferences
) : BaseApiResponse() {
    // Emits a loading state, fetches the serie recommendations for an IMDb id
    // and emits the mapped result before clearing the loading state.
    suspend fun getSerieRecommend(imdbId: Long): Flow<NetworkResult<RecommendRowResponse>> = flow {
        emit(NetworkResult.Loading(true))
        val result = safeApiCall<RecommendRowResponse> {
            // The language tag is read on each collection, on the IO dispatcher.
            remoteDataSource.getSerieRecommend(imdbId, appPreferences.getLanguageTag())
        }
        emit(result)
        // Always the last value emitted, after the result, so a collector must act on the result
        // when it arrives rather than on the final emission.
        emit(NetworkResult.Loading(false))
    }.flowOn(Dispatchers.IO)

}

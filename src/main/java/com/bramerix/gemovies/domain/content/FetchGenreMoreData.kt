/*
 * Use case that forwards a caller-supplied URL for more genre data to the repository and returns
 * its flow of network results unchanged.
 */
package com.bramerix.gemovies.domain.content

import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.data.content.ContentRepository
import com.bramerix.gemovies.data.content.model.response.GenreMoreDataResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class FetchGenreMoreData @Inject constructor(
    private val repository: ContentRepository
) {
    suspend operator fun invoke(moreDataUrl: String): Flow<NetworkResult<GenreMoreDataResponse>> {
        return repository.getGenreMoreData(moreDataUrl)
    }
}

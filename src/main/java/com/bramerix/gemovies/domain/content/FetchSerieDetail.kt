/*
 * Use case that fetches a series' detail by its id through the repository, the series counterpart
 * of the movie detail use case, and returns its result flow.
 */
package com.bramerix.gemovies.domain.content

import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.data.content.ContentRepository
import com.bramerix.gemovies.data.content.model.response.SerieDetailResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class FetchSerieDetail @Inject constructor(
    private val repository: ContentRepository
) {
    suspend operator fun invoke(imdbId: Long): Flow<NetworkResult<SerieDetailResponse>> {
        return repository.getSerieDetail(imdbId)
    }
}

/*
 * Use case that fetches a movie's detail by its id through the repository, giving the result as a
 * flow of network results for the caller to collect.
 */
package com.bramerix.gemovies.domain.content

import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.data.content.ContentRepository
import com.bramerix.gemovies.data.content.model.response.MovieDetailResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class FetchMovieDetail @Inject constructor(
    private val repository: ContentRepository
) {
    suspend operator fun invoke(imdbId: Long): Flow<NetworkResult<MovieDetailResponse>> {
        return repository.getMovieDetail(imdbId)
    }
}

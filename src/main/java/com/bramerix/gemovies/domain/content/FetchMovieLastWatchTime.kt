/*
 * Use case that fetches a movie's saved watch position by id and returns the repository's flow of
 * network results; the episode counterpart also takes season and episode.
 */
package com.bramerix.gemovies.domain.content

import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.data.content.ContentRepository
import com.bramerix.gemovies.data.content.model.response.ContentWatchListResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class FetchMovieLastWatchTime @Inject constructor(
    private val repository: ContentRepository
) {
    suspend operator fun invoke(imdbId: Long): Flow<NetworkResult<ContentWatchListResponse>> {
        return repository.getMovieLastWatch(imdbId)
    }
}

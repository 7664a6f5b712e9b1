/*
 * Use case that fetches the saved watch position of one episode, named by title id, season number
 * and episode number, as the repository's flow of network results.
 */
package com.bramerix.gemovies.domain.content

import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.data.content.ContentRepository
import com.bramerix.gemovies.data.content.model.response.ContentWatchListResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class FetchEpisodeLastWatchTime @Inject constructor(
    private val repository: ContentRepository
) {
    suspend operator fun invoke(
        imdbId: Long,
        seasonNumber: Int,
        episodeNumber: Int
    ): Flow<NetworkResult<ContentWatchListResponse>> {
        return repository.getEpisodeLastWatch(imdbId, seasonNumber, episodeNumber)
    }
}

/*
 * Use case that passes a title id plus season and episode numbers to the repository and returns
 * its flow of download-link results unchanged.
 */
package com.bramerix.gemovies.domain.content

import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.data.content.ContentRepository
import com.bramerix.gemovies.data.content.model.response.ContentDownloadLinkResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class FetchEpisodeDownloadLink @Inject constructor(
    private val repository: ContentRepository
) {
    suspend operator fun invoke(
        imdbId: Long,
        seasonNumber: Int,
        episodeNumber: Int
    ): Flow<NetworkResult<ContentDownloadLinkResponse>> {
        // The arguments are passed by position, and season and episode are both Int, so swapping
        // them would still compile but would ask for the wrong episode.
        return repository.getEpisodeDownloadLink(
            imdbId,
            seasonNumber,
            episodeNumber
        )
    }
}

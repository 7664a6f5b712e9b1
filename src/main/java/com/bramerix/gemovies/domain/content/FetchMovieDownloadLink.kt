/*
 * Use case that asks for a movie's download link by id; unlike the episode variant it needs no
 * season or episode, and it returns the repository flow unchanged.
 */
package com.bramerix.gemovies.domain.content

import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.data.content.ContentRepository
import com.bramerix.gemovies.data.content.model.response.ContentDownloadLinkResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class FetchMovieDownloadLink @Inject constructor(
    private val repository: ContentRepository
){
    suspend operator fun invoke(
        imdbId: Long
    ): Flow<NetworkResult<ContentDownloadLinkResponse>> {
        return repository.getMovieDownloadLink(imdbId)
    }
}

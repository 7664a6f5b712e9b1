/*
 * Use case that fetches the seasons of a series by its id and returns the repository's flow of
 * network results wrapping the season list.
 */
package com.bramerix.gemovies.domain.content

import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.data.content.ContentRepository
import com.bramerix.gemovies.data.content.model.response.SeasonsResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class FetchSeasonList @Inject constructor(
    private val repository: ContentRepository
) {
    suspend operator fun invoke(imdbId: Long): Flow<NetworkResult<List<SeasonsResponse>>> {
        return repository.getSeasonList(imdbId)
    }
}

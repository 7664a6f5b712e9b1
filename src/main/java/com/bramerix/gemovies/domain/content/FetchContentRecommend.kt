/*
 * Use case that fetches the recommendation row for a title, choosing the movie or series
 * repository call from its content type.
 */
package com.bramerix.gemovies.domain.content

import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.data.content.ContentRepository
import com.bramerix.gemovies.data.content.model.response.RecommendRowResponse
import com.bramerix.gemovies.presentation.main.model.ContentType
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class FetchContentRecommend @Inject constructor(
    private val repository: ContentRepository
) {
    suspend operator fun invoke(
        contentType: ContentType,
        imdbId: Long
    ): Flow<NetworkResult<RecommendRowResponse>> {
        // Any content type other than Movie goes to the series endpoint, so a new type would be
        // treated as a series.
        return if (contentType == ContentType.Movie)
            repository.getMovieRecommend(imdbId)
        else
            repository.getSerieRecommend(imdbId)
    }
}

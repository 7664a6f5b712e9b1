/*
 * Use case that toggles a title's bookmark, routing to the movie or series endpoint by content
 * type; the flow carries Unit, so a success holds no data.
 */
package com.bramerix.gemovies.domain.content

import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.data.content.ContentRepository
import com.bramerix.gemovies.presentation.main.model.ContentType
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class PostContentToggleBookmark @Inject constructor(
    private val repository: ContentRepository
) {
    suspend operator fun invoke(
        contentType: ContentType,
        imdbId: Long
    ): Flow<NetworkResult<Unit>> {
        // Any content type other than Movie takes the series bookmark endpoint.
        return if (contentType == ContentType.Movie)
            repository.putMovieToggleBookmark(imdbId)
        else
            repository.putSerieToggleBookmark(imdbId)
    }
}

/*
 * Use case that sends a title's like and dislike flags to the server, choosing the movie or series
 * toggle endpoint from the content type.
 */
package com.bramerix.gemovies.domain.content

import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.data.content.ContentActionResponse
import com.bramerix.gemovies.data.content.ContentRepository
import com.bramerix.gemovies.data.content.model.body.ContentActionBody
import com.bramerix.gemovies.presentation.main.model.ContentType
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class PostContentToggleAction @Inject constructor(
    private val repository: ContentRepository
) {
    suspend operator fun invoke(
        contentType: ContentType,
        imdbId: Long,
        isLiked: Boolean,
        isDisliked: Boolean
    ): Flow<NetworkResult<ContentActionResponse>> {
        // Both branches build the same body, and any type other than Movie goes to the series
        // endpoint; the two flags are passed as given, with no check between them.
        return if (contentType == ContentType.Movie)
            repository.putMovieToggleAction(
                imdbId = imdbId,
                ContentActionBody(
                    isLiked,
                    isDisliked
                )
            )
        else
            repository.putSerieToggleAction(
                imdbId = imdbId,
                ContentActionBody(
                    isLiked,
                    isDisliked
                )
            )
    }
}

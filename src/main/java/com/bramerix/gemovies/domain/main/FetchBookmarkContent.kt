/*
 * Fetches bookmark content by returning MainRepository's flow of NetworkResult-wrapped
 * BookmarkContentResponse values, with no mapping, caching or error handling of its own.
 */
package com.bramerix.gemovies.domain.main

import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.data.main.MainRepository
import com.bramerix.gemovies.data.main.model.remote.response.BookmarkContentResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class FetchBookmarkContent @Inject constructor(
    private val repository: MainRepository
) {
    suspend operator fun invoke(): Flow<NetworkResult<BookmarkContentResponse>> {
        return repository.getBookmarkContent()
    }
}

/*
 * Loads paginated content for a caller-supplied URL, returning the paginate repository's flow of
 * NetworkResult-wrapped PaginateResponse with no extra mapping or error handling.
 */
package com.bramerix.gemovies.domain.paginate

import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.data.paginate.PaginateRepository
import com.bramerix.gemovies.data.paginate.model.response.PaginateResponse

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class FetchContentPaginate @Inject constructor(private val repository: PaginateRepository) {
    suspend operator fun invoke(url: String): Flow<NetworkResult<PaginateResponse>> {
        return repository.getContent(url)
    }
}

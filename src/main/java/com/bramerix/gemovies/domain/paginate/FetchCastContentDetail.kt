/*
 * Fetches cast content detail for a caller-supplied URL by returning the paginate repository's
 * flow unchanged; callers collect it to receive NetworkResult states wrapping
 * CastContentDetailResponse.
 */
package com.bramerix.gemovies.domain.paginate

import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.data.paginate.PaginateRepository
import com.bramerix.gemovies.data.paginate.model.response.CastContentDetailResponse

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class FetchCastContentDetail @Inject constructor(private val repository: PaginateRepository) {
    suspend operator fun invoke(url: String): Flow<NetworkResult<CastContentDetailResponse>> {
        return repository.getCastContentDetail(url)
    }
}

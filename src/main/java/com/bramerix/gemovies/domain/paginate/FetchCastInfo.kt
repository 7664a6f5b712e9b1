/*
 * Looks up cast information by numeric cast id, handing back the paginate repository's flow of
 * NetworkResult-wrapped CastInfoResponse without any mapping or error handling.
 */
package com.bramerix.gemovies.domain.paginate

import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.data.paginate.PaginateRepository
import com.bramerix.gemovies.data.paginate.model.response.CastInfoResponse

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class FetchCastInfo @Inject constructor(private val repository: PaginateRepository) {
    suspend operator fun invoke(castId: Long): Flow<NetworkResult<CastInfoResponse>> {
        return repository.getCastInfo(castId)
    }
}

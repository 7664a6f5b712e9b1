/*
 * Runs a search through MainRepository and returns its flow of NetworkResult-wrapped
 * SearchResponse pages.
 */
package com.bramerix.gemovies.domain.main

import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.data.main.MainRepository
import com.bramerix.gemovies.data.main.model.remote.response.SearchResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class FetchSearchResult @Inject constructor(
    private val repository: MainRepository
) {
    /**
     * Query and page go to the repository unchanged; no trimming, emptiness check or page bounds
     * are applied here.
     */
    suspend operator fun invoke(query: String, page: Int): Flow<NetworkResult<SearchResponse>> {
        return repository.getSearchResult(query, page)
    }
}

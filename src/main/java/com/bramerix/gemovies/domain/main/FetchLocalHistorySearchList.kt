/*
 * Exposes the local search history from MainRepository as a flow of SearchHistoryEntity lists.
 */
package com.bramerix.gemovies.domain.main

import com.bramerix.gemovies.data.main.MainRepository
import com.bramerix.gemovies.data.main.model.local.entity.SearchHistoryEntity
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class FetchLocalHistorySearchList @Inject constructor(
    private val repository: MainRepository
) {
    /**
     * Unlike the other invoke methods here that return flows, this one is not suspending, so the
     * flow can be obtained outside a coroutine.
     */
    operator fun invoke(): Flow<List<SearchHistoryEntity>> {
        return repository.getSearchHistoryList()
    }
}

/*
 * Deletes one search history entry by id through MainRepository, passing the id unchanged.
 */
package com.bramerix.gemovies.domain.main

import com.bramerix.gemovies.data.main.MainRepository
import javax.inject.Inject

class DeleteLocalHistorySearch @Inject constructor(
    private val repository: MainRepository
) {
    suspend operator fun invoke(id: Int) {
        repository.deleteHistoryItem(id)
    }
}

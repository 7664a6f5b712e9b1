/*
 * Returns MainRepository's flow of locally stored active sessions; each emission is a whole list
 * of ActiveSessionEntity, not a single item.
 */
package com.bramerix.gemovies.domain.main

import com.bramerix.gemovies.data.main.MainRepository
import com.bramerix.gemovies.data.main.model.local.entity.ActiveSessionEntity
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class FetchActiveSessionLocal @Inject constructor(
    private val repository: MainRepository
) {
    suspend operator fun invoke(): Flow<List<ActiveSessionEntity>> {
        return repository.getActiveSessionsLocal()
    }
}

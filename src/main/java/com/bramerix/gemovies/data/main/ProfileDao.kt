/*
 * Room access to active_session rows: the upsert replaces any row with the same token, and the
 * Flow re-emits every row, sorted by status text, after changes.
 */
package com.bramerix.gemovies.data.main

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.bramerix.gemovies.data.main.model.local.entity.ActiveSessionEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface ProfileDao {

    @Upsert
    suspend fun insertActiveSessionList(activeSessionList: List<ActiveSessionEntity>)

    @Query("select * from active_session order by status")
    fun getActiveSessionList(): Flow<List<ActiveSessionEntity>>
}

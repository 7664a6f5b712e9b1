/*
 * Room queries on search_history that list the newest date first; the Flow form caps results at
 * limit, ten by default, and re-emits on changes, while getHistoryList reads every row.
 */
package com.bramerix.gemovies.data.main

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.bramerix.gemovies.data.main.model.local.entity.SearchHistoryEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface SearchDao {

    /**
     * An entity with id 0 gets a generated key and is inserted as a new row.
     */
    @Upsert
    suspend fun upsertText(searchHistory: SearchHistoryEntity)

    @Query("DELETE FROM search_history WHERE id = :id")
    suspend fun deleteHistoryItem(id: Int)

    @Transaction
    @Query("SELECT * FROM search_history ORDER BY date DESC LIMIT :limit")
    fun getFlowHistoryList(limit: Int = 10): Flow<List<SearchHistoryEntity>>

    @Query("SELECT * FROM search_history ORDER BY date DESC")
    suspend fun getHistoryList(): List<SearchHistoryEntity>
}

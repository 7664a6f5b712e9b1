/*
 * One stored search text; id 0 lets Room assign the key, and date defaults to creation time, which
 * SearchDao sorts by.
 */
package com.bramerix.gemovies.data.main.model.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

@Entity(tableName = "search_history")
data class SearchHistoryEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val text: String = "",
    val date: LocalDateTime = LocalDateTime.now()
)

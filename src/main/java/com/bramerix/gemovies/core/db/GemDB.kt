/*
 * Declares the app's Room database holding two tables, search history and active session, at
 * schema version 1, and hands out one DAO for each; column type conversion goes through
 * DateConverter.
 */
package com.bramerix.gemovies.core.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.bramerix.gemovies.core.utils.DateConverter
import com.bramerix.gemovies.data.main.ProfileDao
import com.bramerix.gemovies.data.main.SearchDao
import com.bramerix.gemovies.data.main.model.local.entity.ActiveSessionEntity
import com.bramerix.gemovies.data.main.model.local.entity.SearchHistoryEntity

@Database(entities = [SearchHistoryEntity::class, ActiveSessionEntity::class], version = 1, exportSchema = false)
@TypeConverters(DateConverter::class)
abstract class GemDB: RoomDatabase() {
    abstract fun profileDao(): ProfileDao

    abstract fun searchDao(): SearchDao

    companion object {
        /**
         * Used by AppModule as the on-disk file name, so renaming it makes the app open a new,
         * empty database.
         */
        const val DATABASE_NAME = "gem_database"
    }
}

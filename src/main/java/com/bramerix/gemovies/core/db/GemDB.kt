package com.bramerix.gemovies.core.db

import androidx.room.RoomDatabase
import com.bramerix.gemovies.data.main.ProfileDao
import com.bramerix.gemovies.data.main.SearchDao

abstract class GemDB: RoomDatabase() {
    abstract fun profileDao(): ProfileDao

    abstract fun searchDao(): SearchDao

    companion object {
        /**
         * Room opens the database file by this name, so renaming it starts an empty database.
         */
        const val DATABASE_NAME = "gem_database"
    }
}

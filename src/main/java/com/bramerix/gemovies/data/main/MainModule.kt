/*
 * Provides the search and profile DAOs from the GemDB database for injection, for example into
 * MainLocalDataSource.
 */
package com.bramerix.gemovies.data.main

import com.bramerix.gemovies.core.db.GemDB
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

@Module
@InstallIn(SingletonComponent::class)
object MainModule {

    @Provides
    fun provideSearchDao(dataBase: GemDB): SearchDao = dataBase.searchDao()

    @Provides
    fun provideProfileDao(dataBase: GemDB): ProfileDao = dataBase.profileDao()
}

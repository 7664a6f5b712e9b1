/*
 * A Hilt module that supplies AppPreferences as a singleton, backed by the DataStore file named
 * "appPreferences".
 */
package com.bramerix.gemovies.data.application

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppPreferencesModule {

    /**
     * The preferencesDataStore delegate hands out one DataStore per file name, so every access
     * through this Context extension shares the same instance.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "appPreferences")

    /**
     * Singleton scope means the whole app uses one AppPreferencesImpl instance.
     */
    @Singleton
    @Provides
    fun provideAppPreferences(
        @ApplicationContext context: Context
    ): AppPreferences {
        return AppPreferencesImpl(context.dataStore)
    }
}

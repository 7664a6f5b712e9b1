/*
 * Settings contract where the dark-theme flag is observed as a Flow and the language tag and both
 * toggles are suspend calls.
 */
package com.bramerix.gemovies.data.application

import kotlinx.coroutines.flow.Flow

interface AppPreferences {
    fun isDarkTheme(): Flow<Boolean>

    suspend fun getLanguageTag(): String

    suspend fun toggleDarkTheme(): Boolean

    suspend fun toggleLanguageTag(): String
}

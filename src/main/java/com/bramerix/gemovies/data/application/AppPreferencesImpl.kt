/*
 * Keeps the app's language tag and dark-theme flag in a Preferences DataStore and substitutes
 * defaults when a key is absent: "fa" for language and false for theme. Each toggle takes a
 * one-shot snapshot with first(), then writes the flipped value inside an edit transaction. The
 * theme is also exposed as a Flow for observers.
 */
package com.bramerix.gemovies.data.application

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class AppPreferencesImpl @Inject constructor(
    private val dataStore: DataStore<Preferences>,
) : AppPreferences {
    companion object {
        private val LANGUAGE_KEY = stringPreferencesKey("language")
        private val THEME_KEY = booleanPreferencesKey("theme")
    }

    override suspend fun toggleLanguageTag(): String {
        val currentLanguage = getLanguageTag()

        // Any value other than "fa" switches to "fa". Because an absent key reads as "fa", the
        // first toggle stores "en", and a stored "en" becomes "fa".
        val newLanguage = if (currentLanguage == "fa") "en" else "fa"

        dataStore.edit { preferences ->
            preferences[LANGUAGE_KEY] = newLanguage
        }

        return newLanguage
    }

    override suspend fun getLanguageTag(): String {
        return dataStore.data.first()[LANGUAGE_KEY] ?: "fa"
    }

    override suspend fun toggleDarkTheme():  Boolean {
        val currentTheme = dataStore.data.first()[THEME_KEY] ?: false
        dataStore.edit { preferences ->
            preferences[THEME_KEY] = !currentTheme
        }
        // The value is re-read after the edit, so the caller gets what DataStore now holds rather
        // than the locally computed value.
        return dataStore.data.first()[THEME_KEY] ?: false
    }

    override fun isDarkTheme(): Flow<Boolean> {
        // Emits again on every DataStore change, not only on theme changes.
        return dataStore.data.map { it[THEME_KEY] ?: false }
    }

}

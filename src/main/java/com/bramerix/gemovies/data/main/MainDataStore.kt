/*
 * Stores user and app-update flags in a Preferences DataStore. Each setter runs an atomic edit on
 * one key. Each getter reads one snapshot of the data and falls back to a default when the key is
 * absent. Readers and writers share only the keys in the companion object, so renaming a key
 * string leaves values already stored under the old name unread.
 */
package com.bramerix.gemovies.data.main

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import javax.inject.Inject
import kotlinx.coroutines.flow.first

class MainDataStore @Inject constructor(
    private val dataStorePreferences: DataStore<Preferences>,
) {
    /**
     * The key name strings are the stored identifiers. The boolean, int and string key types must
     * match the value types that the setters and getters use.
     */
    companion object {
        private val IS_USER_AUTHORIZED = booleanPreferencesKey("is_user_authorized")
        private val IS_USER_PREMIUM = booleanPreferencesKey("is_user_premium")
        private val SUBSCRIBE_REMAIN_DAY = intPreferencesKey("subscribe_remain_day")
        private val IS_UPDATE_EXIST = booleanPreferencesKey("is_version_update_exist")
        private val NEW_VERSION_DOWNLOAD_LINK = stringPreferencesKey("new_version_download_link")
        private val IS_UPDATE_FORCE = booleanPreferencesKey("is_force_update")
    }

    suspend fun setUserAuthorized(isAuthorize: Boolean) {
        dataStorePreferences.edit {
            it[IS_USER_AUTHORIZED] = isAuthorize
        }
    }

    suspend fun isUserAuthorized(): Boolean {
        // first() suspends until DataStore emits its current snapshot and then stops collecting,
        // so each call returns one point-in-time value rather than following later changes.
        val preferences = dataStorePreferences.data.first()
        return preferences[IS_USER_AUTHORIZED] ?: false
    }

    suspend fun setUserPremium(isPremium: Boolean) {
        dataStorePreferences.edit {
            it[IS_USER_PREMIUM] = isPremium
        }
    }

    suspend fun isUserPremium(): Boolean {
        val preferences = dataStorePreferences.data.first()
        return preferences[IS_USER_PREMIUM] ?: false
    }

    suspend fun setSubscribeRemainDay(day: Int) {
        dataStorePreferences.edit {
            it[SUBSCRIBE_REMAIN_DAY] = day
        }
    }

    suspend fun getSubscribeRemainDay(): Int {
        val preferences = dataStorePreferences.data.first()
        // A missing key yields 0, so an unset remaining-day count reads the same as zero days
        // left.
        return preferences[SUBSCRIBE_REMAIN_DAY] ?: 0
    }

    suspend fun isUpdateExist(): Boolean {
        val preferences = dataStorePreferences.data.first()
        return preferences[IS_UPDATE_EXIST] ?: false
    }

    suspend fun isUpdateForce(): Boolean {
        val preferences = dataStorePreferences.data.first()
        return preferences[IS_UPDATE_FORCE] ?: false
    }

    suspend fun getUpdateDownloadLink(): String {
        val preferences = dataStorePreferences.data.first()
        return preferences[NEW_VERSION_DOWNLOAD_LINK] ?: ""
    }
}

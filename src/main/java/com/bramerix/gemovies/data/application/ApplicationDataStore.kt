/*
 * Keeps one user token in a Preferences DataStore. The token is written as a UUID's string form,
 * and it is read back as a single snapshot to decide whether a user exists.
 */
package com.bramerix.gemovies.data.application

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.first

class ApplicationDataStore @Inject constructor(
    private val dataStorePreferences: DataStore<Preferences>
) {

    suspend fun createUserToken(userId: UUID) {
        dataStorePreferences.edit {preferences ->
            preferences[USER_TOKEN_KEY] = userId.toString()
        }
    }

    /**
     * Reads only the first emitted snapshot rather than observing changes, and yields null if the
     * key was never written.
     */
    suspend fun getUserToken() = dataStorePreferences.data.first()[USER_TOKEN_KEY]

    /**
     * A missing key and an empty string both count as no user.
     */
    suspend fun isUserExist() = !getUserToken().isNullOrEmpty()

    companion object {
        private val USER_TOKEN_KEY = stringPreferencesKey("user_token_key")
    }
}

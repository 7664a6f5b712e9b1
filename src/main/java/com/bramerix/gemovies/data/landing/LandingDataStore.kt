/*
 * Stores landing-screen state in a Preferences DataStore: whether the region is valid, whether an
 * update exists and is forced, its download link, and a landing URL. Each setter writes its keys
 * in one atomic edit. Of these values, only the landing URL is read back here, through the
 * companion's keys.
 */
package com.bramerix.gemovies.data.landing

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import javax.inject.Inject
import kotlinx.coroutines.flow.first

class LandingDataStore @Inject constructor(
    private val dataStorePreferences: DataStore<Preferences>
) {
    suspend fun setRegionValid(isValid: Boolean) {
        dataStorePreferences.edit {
            it[IS_REGION_VALID] = isValid
        }
    }

    /**
     * All three keys are written in the same edit, so a call that passes only isExist also stores
     * isForce as false and an empty link, replacing any earlier values.
     */
    suspend fun setVersionUpdate(isExist: Boolean, isForce: Boolean = false, downloadLink: String = "") {
        dataStorePreferences.edit {
            it[IS_UPDATE_EXIST] = isExist
            it[IS_UPDATE_FORCE] = isForce
            it[NEW_VERSION_DOWNLOAD_LINK] = downloadLink
        }
    }

    suspend fun setLandingUrl(url: String){
        dataStorePreferences.edit {
            it[LANDING_URL] = url
        }
    }
    suspend fun getLandingUrl(): String{
        // first() takes the current snapshot of the data flow and then stops collecting, so a
        // missing key gives an empty string instead of null.
        val landingUrl = dataStorePreferences.data.first()[LANDING_URL]
        return landingUrl ?: ""
    }
    companion object{
        internal val IS_REGION_VALID = booleanPreferencesKey("is_region_valid")
        internal val IS_UPDATE_EXIST = booleanPreferencesKey("is_version_update_exist")
        internal val IS_UPDATE_FORCE = booleanPreferencesKey("is_force_update")
        internal val NEW_VERSION_DOWNLOAD_LINK = stringPreferencesKey("new_version_download_link")
        internal val LANDING_URL = stringPreferencesKey("landing_url")
    }
}

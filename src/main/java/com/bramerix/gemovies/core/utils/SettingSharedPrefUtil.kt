/*
 * Stores the API base URL and its index in a private SharedPreferences file, and BaseHttpRouts
 * reads the URL through it. With a null context, baseUrl reads "No url", baseUrlIndex reads 1 and
 * both setters do nothing.
 */
package com.bramerix.gemovies.core.utils

import android.content.Context
import android.content.SharedPreferences

class SettingSharedPrefUtil(context: Context?) {

    private val sharedPreferences = context?.getSharedPreferences(
        "Setting_sharePref",
        Context.MODE_PRIVATE
    )

    companion object {
        private const val CURRENT_BASE_URL = "base_url"
        private const val CURRENT_BASE_URL_INDEX = "base_url_index"
    }

    var baseUrl: String
        get() = sharedPreferences?.getString(
            CURRENT_BASE_URL,
            "https://media-api.example/api/"
        ) ?: "No url"
        set(url) {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            with(sharedPreferences?.edit()) {
                this?.putString(CURRENT_BASE_URL, url)
                this?.apply()
            }
        }

    /**
     * Falls back to 1 when the key is unset or there are no preferences.
     */
    var baseUrlIndex: Int
        get() = sharedPreferences?.getInt(CURRENT_BASE_URL_INDEX, 1) ?: 1
        set(index) {
            with(sharedPreferences?.edit()) {
                this?.putInt(CURRENT_BASE_URL_INDEX, index)
                this?.apply()
            }
        }

}

/*
 * Reads from MainDataStore whether the user is marked authorized and returns that flag.
 */
package com.bramerix.gemovies.domain.main

import com.bramerix.gemovies.data.main.MainDataStore
import javax.inject.Inject

class FetchUserAuthorizedLocal @Inject constructor(
    private val dataStore: MainDataStore
) {
    suspend operator fun invoke(): Boolean {
        return dataStore.isUserAuthorized()
    }
}

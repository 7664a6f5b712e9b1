/*
 * Stores the user's authorized flag in MainDataStore; FetchUserAuthorizedLocal is the matching
 * read through isUserAuthorized.
 */
package com.bramerix.gemovies.domain.main

import com.bramerix.gemovies.data.main.MainDataStore
import javax.inject.Inject

class PostUserAuthorizedLocal @Inject constructor(
    private val dataStore: MainDataStore
) {
    suspend operator fun invoke(isAuthorized: Boolean) {
        dataStore.setUserAuthorized(isAuthorized)
    }
}

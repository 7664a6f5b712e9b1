/*
 * Returns the premium flag held in MainDataStore for the user, with no remote check.
 */
package com.bramerix.gemovies.domain.main

import com.bramerix.gemovies.data.main.MainDataStore
import javax.inject.Inject

class FetchUserPremiumLocal @Inject constructor(
    private val dataStore: MainDataStore
) {
    suspend operator fun invoke(): Boolean {
        return dataStore.isUserPremium()
    }
}

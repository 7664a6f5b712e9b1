/*
 * Writes the given premium flag to the main data store through its suspending setter.
 */
package com.bramerix.gemovies.domain.main

import com.bramerix.gemovies.data.main.MainDataStore

import javax.inject.Inject

class PostUserPremiumLocal @Inject constructor(private val dataStore: MainDataStore) {
    suspend operator fun invoke(isPremium: Boolean) {
        dataStore.setUserPremium(isPremium)
    }
}

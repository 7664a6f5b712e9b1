/*
 * Saves the remaining subscription day count to MainDataStore as given, with no range check.
 */
package com.bramerix.gemovies.domain.main

import com.bramerix.gemovies.data.main.MainDataStore
import javax.inject.Inject

class PostSubscribeRemainDayLocal @Inject constructor(
    private val dataStore: MainDataStore
) {
    suspend operator fun invoke(day: Int) {
        dataStore.setSubscribeRemainDay(day)
    }
}

/*
 * Reads the locally stored number of remaining subscription days from MainDataStore as an Int.
 */
package com.bramerix.gemovies.domain.main

import com.bramerix.gemovies.data.main.MainDataStore
import javax.inject.Inject

class FetchSubscribeRemainDayLocal @Inject constructor(
    private val dataStore: MainDataStore
) {
    suspend operator fun invoke(): Int {
        return dataStore.getSubscribeRemainDay()
    }
}

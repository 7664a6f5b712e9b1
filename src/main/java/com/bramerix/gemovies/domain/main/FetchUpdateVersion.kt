/*
 * Builds one UpdateVersionItemView from the stored update state by reading the existence flag, the
 * force flag and the download link from MainDataStore in turn.
 */
package com.bramerix.gemovies.domain.main

import com.bramerix.gemovies.data.main.MainDataStore
import com.bramerix.gemovies.presentation.main.model.UpdateVersionItemView
import javax.inject.Inject

class FetchUpdateVersion @Inject constructor(
    private val dataStore: MainDataStore
) {
    suspend operator fun invoke(): UpdateVersionItemView {
        // These are three separate calls, made in the same order as the view's constructor
        // arguments.
        val isExist = dataStore.isUpdateExist()
        val isForce = dataStore.isUpdateForce()
        val downloadLink = dataStore.getUpdateDownloadLink()
        return UpdateVersionItemView(isExist, isForce, downloadLink)
    }
}

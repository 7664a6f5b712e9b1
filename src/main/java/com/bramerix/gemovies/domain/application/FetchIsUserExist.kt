/*
 * Use case that asks the application data store whether a user exists and returns its answer
 * unchanged.
 */
package com.bramerix.gemovies.domain.application

import com.bramerix.gemovies.data.application.ApplicationDataStore
import javax.inject.Inject

class FetchIsUserExist @Inject constructor(
    private val dataSource: ApplicationDataStore
) {
    suspend operator fun invoke(): Boolean {
        return dataSource.isUserExist()
    }
}

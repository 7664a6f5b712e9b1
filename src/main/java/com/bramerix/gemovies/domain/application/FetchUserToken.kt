/*
 * Use case that reads the stored user token from the application data store; the result may be
 * null.
 */
package com.bramerix.gemovies.domain.application

import com.bramerix.gemovies.data.application.ApplicationDataStore
import javax.inject.Inject

class FetchUserToken @Inject constructor(
    private val dataSource: ApplicationDataStore
) {
    suspend operator fun invoke(): String? {
        return dataSource.getUserToken()
    }
}

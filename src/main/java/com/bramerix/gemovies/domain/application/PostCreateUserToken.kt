/*
 * Use case that hands a user UUID to the application data store to create the user token,
 * returning nothing.
 */
package com.bramerix.gemovies.domain.application

import com.bramerix.gemovies.data.application.ApplicationDataStore
import java.util.UUID
import javax.inject.Inject

class PostCreateUserToken @Inject constructor(
    private val dataSource: ApplicationDataStore
) {
    suspend operator fun invoke(userId: UUID) {
        dataSource.createUserToken(userId)
    }
}

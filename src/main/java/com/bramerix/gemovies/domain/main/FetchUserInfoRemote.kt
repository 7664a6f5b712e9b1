/*
 * Requests the user's info from MainRepository and returns its NetworkResult flow of
 * UserInfoResponse; unlike the Local classes, it goes through the repository rather than a data
 * store.
 */
package com.bramerix.gemovies.domain.main

import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.data.main.MainRepository
import com.bramerix.gemovies.data.main.model.remote.response.UserInfoResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class FetchUserInfoRemote @Inject constructor(
    private val repository: MainRepository
) {
    suspend operator fun invoke(): Flow<NetworkResult<UserInfoResponse>> {
        return repository.getUserInfo()
    }
}

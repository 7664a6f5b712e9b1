/*
 * Holds the injected search and profile DAOs so that callers reach local storage through one
 * object.
 */
package com.bramerix.gemovies.data.main

import javax.inject.Inject

class MainLocalDataSource @Inject constructor(
    searchDao: SearchDao,
    profileDao: ProfileDao,
) {
    val searchHistoryDao: SearchDao = searchDao
    val profileDao: ProfileDao = profileDao
}

/*
 * Builds endpoint URLs by appending fixed relative paths to the base URL. Each getter recomputes
 * the string on every access, so a change to baseHttpRouts.baseUrl is reflected without recreating
 * this object.
 */
package com.bramerix.gemovies.data.main

import com.bramerix.gemovies.core.utils.BaseHttpRouts
import javax.inject.Inject

class MainHttpRouts @Inject constructor(private val baseHttpRouts: BaseHttpRouts) {
    val homeRows: String get() = baseHttpRouts.baseUrl + "home_page/mobile_app/"
    val search: String get() = baseHttpRouts.baseUrl + "search/movie/query_search/"
    val discovery: String get() = baseHttpRouts.baseUrl + "discovery/"
    val channelRow: String get() = baseHttpRouts.baseUrl + "channel/"
    val bookmarkContent: String get() = baseHttpRouts.baseUrl + "home_page/bookmarks/"
    val userInfo: String get() = baseHttpRouts.baseUrl + "users/me/"
}

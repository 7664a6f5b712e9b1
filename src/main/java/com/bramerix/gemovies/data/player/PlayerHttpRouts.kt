/*
 * Builds the player endpoint URLs on top of the shared base URL, and each getter rebuilds its
 * string on every access. The movie and series paths keep a literal "{imdb_id}" placeholder, which
 * callers must replace.
 */
package com.bramerix.gemovies.data.player

import com.bramerix.gemovies.core.utils.BaseHttpRouts
import javax.inject.Inject

class PlayerHttpRouts @Inject constructor(private val baseHttpRouts: BaseHttpRouts) {
    val movieSubtitle: String
        get() = baseHttpRouts.baseUrl.plus("movie/{imdb_id}/subtitle/")
    val movieDubbed: String
        get() = baseHttpRouts.baseUrl.plus("movie/{imdb_id}/double/")
    val episodeSubtitle: String
        get() = baseHttpRouts.baseUrl.plus("series/{imdb_id}/subtitle/")
    val episodeDubbed: String
        get() = baseHttpRouts.baseUrl.plus("series/{imdb_id}/double/")
    val saveLastWatch: String
        get() = baseHttpRouts.baseUrl.plus("lastwatch/")
}

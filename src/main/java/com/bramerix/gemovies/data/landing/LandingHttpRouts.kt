/*
 * Builds the landing endpoints by appending fixed paths to the injected base URL. Each getter
 * reads baseUrl on every access instead of caching the result.
 */
package com.bramerix.gemovies.data.landing

import com.bramerix.gemovies.core.utils.BaseHttpRouts
import javax.inject.Inject

class LandingHttpRouts @Inject constructor(
    private val baseHttpRouts: BaseHttpRouts
) {
    val detectIpRegion: String get() = "${baseHttpRouts.baseUrl}users/whereami/"
    val versionUpdate: String get() = "${baseHttpRouts.baseUrl}gemovies_app_version/"
    val userWarning: String get() = "${baseHttpRouts.baseUrl}system_message/?for_system=mobile"
}

/*
 * Builds the cast-info URL template from the injected base URL, leaving the {people_id}
 * placeholder unfilled.
 */
package com.bramerix.gemovies.data.paginate

import com.bramerix.gemovies.core.utils.BaseHttpRouts

import javax.inject.Inject

class PaginateHttpRouts @Inject constructor(
    private val baseHttpRouts: BaseHttpRouts
) {

    fun getCastInfo(): String {
        return "${baseHttpRouts.baseUrl}people/{people_id}/"
    }

}

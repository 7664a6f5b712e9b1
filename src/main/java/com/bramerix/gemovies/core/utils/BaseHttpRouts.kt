/*
 * Reads the base URL from settings preferences on each access, so saved changes show at once.
 */
package com.bramerix.gemovies.core.utils

import android.content.Context

class BaseHttpRouts(context: Context) {

    private val settingSharedPrefUtil = SettingSharedPrefUtil(context)

    val baseUrl: String
        get() = settingSharedPrefUtil.baseUrl

}

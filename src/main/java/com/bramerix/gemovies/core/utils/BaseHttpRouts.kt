package com.bramerix.gemovies.core.utils

import android.content.Context

/**
 * The base URL is read from preferences on every call, so a changed setting applies to the next
 * request.
 */
class BaseHttpRouts(context: Context) {

    private val settingSharedPrefUtil = SettingSharedPrefUtil(context)

    fun getBaseUrl() : String {
        return settingSharedPrefUtil.baseUrl
    }

}

/*
 * Maps network-layer error types onto the error types the UI shows.
 */
@file:JvmName("ViewStateKt")

package com.bramerix.gemovies.core.utils.ui

import com.bramerix.gemovies.core.utils.UiErrorType
import com.bramerix.gemovies.core.utils.api.BaseApiResponse

fun convertNetworkError(httpErrorType: BaseApiResponse.ErrorType): UiErrorType = when (httpErrorType) {
    // Unknown crashes and connection failures become InternalError; every other network error type
    // becomes ServerError.
    BaseApiResponse.ErrorType.UnknownCrash, BaseApiResponse.ErrorType.ConnectionFailed -> UiErrorType.InternalError
    else -> UiErrorType.ServerError
}

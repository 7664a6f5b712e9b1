/*
 * Two UI error categories: internal failures and server failures.
 */
package com.bramerix.gemovies.core.utils

enum class UiErrorType {
    InternalError,
    ServerError;
}

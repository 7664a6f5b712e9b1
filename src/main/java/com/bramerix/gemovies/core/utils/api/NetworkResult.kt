/*
 * Sealed result type with shared fields: Success sets data, Error sets the message, optional data,
 * ErrorType and code (0 when there is no HTTP status), and Loading sets only isLoading. Fields
 * that are not set keep their defaults.
 */
package com.bramerix.gemovies.core.utils.api

sealed class NetworkResult<T>(
    val data: T? = null,
    val message: String? = null,
    val isLoading: Boolean = false,
    val errorType: BaseApiResponse.ErrorType = BaseApiResponse.ErrorType.ServerError,
    val errorCode: Int = 0,
) {

    class Success<T>(data: T) : NetworkResult<T>(data = data)
    class Error<T>(
        message: String,
        data: T? = null,
        errorType: BaseApiResponse.ErrorType,
        errorCode: Int,
    ) :
        NetworkResult<T>(
            message = message,
            data = data,
            errorType = errorType,
            errorCode = errorCode
        )

    class Loading<T>(isLoading: Boolean = true) : NetworkResult<T>(isLoading = isLoading)
}

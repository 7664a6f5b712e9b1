/*
 * Wraps three remote calls (region, version check and user warning) as cold flows of
 * NetworkResult, and separately rotates a stored base URL. Each fetch flow emits Loading(true),
 * then exactly one outcome, then Loading(false), with the request and all emissions running on
 * Dispatchers.IO. A 2xx reply with a body becomes Success. A 2xx reply without a body, a non-2xx
 * reply and each caught exception are turned into a result through the error helper, tagged with
 * an ErrorType and either an HTTP code or 0 when no reply exists. changeBaseUrl shares no state
 * with the fetches: it steps an index kept in SettingSharedPrefUtil round six hosts and mirrors
 * the chosen URL into Application.currentBaseUrl.
 */
package com.bramerix.gemovies.data.landing

import com.bramerix.gemovies.core.utils.SettingSharedPrefUtil
import com.bramerix.gemovies.core.utils.api.BaseApiResponse
import com.bramerix.gemovies.core.utils.api.bodyForStatus
import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.data.application.AppPreferences
import com.bramerix.gemovies.data.landing.model.response.CheckVersionResponse
import com.bramerix.gemovies.data.landing.model.response.RegionResponse
import com.bramerix.gemovies.data.landing.model.response.UserWarningResponse
import com.bramerix.gemovies.presentation.application.Application
import io.ktor.client.statement.bodyAsText
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ServerResponseException
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * remoteDataSource issues the HTTP calls, appPreferences supplies the language tag for the version
 * check, and settingSharedPrefUtil holds the base URL and index pair that changeBaseUrl rotates.
 */
class LandingRepository @Inject constructor(
    private val remoteDataSource: LandingRemoteDataSource,
    private val settingSharedPrefUtil: SettingSharedPrefUtil,
    private val appPreferences: AppPreferences,
) : BaseApiResponse() {


    suspend fun getRegion(): Flow<NetworkResult<RegionResponse>> {
        // flow { } is cold, so nothing here runs until the flow is collected, and each collection
        // sends a new request; the flowOn below moves this whole block onto Dispatchers.IO while
        // the collector keeps its own context.
        return flow {
            // Loading(true) goes out before any network work, so a collector can show progress at
            // once.
            emit(NetworkResult.Loading(true))
            // The try/catch is an expression whose value is whichever branch finishes, so every
            // path must yield a NetworkResult<RegionResponse>, and nothing is emitted from inside
            // it.
            val result: NetworkResult<RegionResponse> = try {
                val response = remoteDataSource.getRegion()
                // A missing body fails the non-null cast and ends up as UnknownCrash. A non-2xx
                // reply whose body does not fit RegionResponse still reaches the ServerError branch
                // below, with no data.
                val responseBody = response.bodyForStatus<RegionResponse>()
                // The raw status drives the branch choice and is reused as errorCode, so callers
                // receive the real HTTP code for both the empty-body and the non-2xx cases.
                val statusCode = response.status.value

                // Only a 2xx status with a non-null body reaches Success; for example, status 200
                // with a null body yields EmptyBody carrying code 200.
                if (statusCode in 200..299) { // Check if status code is in success range
                    if (responseBody != null) {
                        NetworkResult.Success(responseBody)
                    } else {
                        error(
                            errorMessage = "Response have not body : ${response.content}",
                            errorType = ErrorType.EmptyBody,
                            errorCode = statusCode
                        )
                    }
                } else { // Status code is NOT in the 200-299 range
                    // The parsed body, if any, travels as data and the raw text becomes the
                    // message, so a 404 reply gives ServerError with errorCode 404 and the
                    // server's own text.
                    error(
                        data = responseBody,
                        errorMessage = response.bodyAsText(),
                        errorType = ErrorType.ServerError,
                        errorCode = statusCode
                    )
                }
            } catch (e: ConnectTimeoutException) { // Specific first
                // Kotlin takes the first catch whose type matches, so the narrow types come before
                // IOException and Exception; moving Exception up would label every failure
                // UnknownCrash. No HTTP reply exists here, hence code 0.
                error(
                    errorMessage = "Connection time out",
                    errorType = ErrorType.ConnectionTimeOut,
                    errorCode = 0
                )
            } catch (e: RedirectResponseException) { // 3xx status codes
                // These three branches share ServerError with the non-2xx path above, but they
                // read the code from the exception's response; for example, a thrown 503 gives
                // errorCode 503.
                error(
                    errorMessage = e.message,
                    errorType = ErrorType.ServerError,
                    errorCode = e.response.status.value
                )
            } catch (e: ClientRequestException) { // 4xx status codes
                error(
                    errorMessage = e.message,
                    errorType = ErrorType.ServerError,
                    errorCode = e.response.status.value
                )
            } catch (e: ServerResponseException) { // 5xx status codes
                error(
                    errorMessage = e.message,
                    errorType = ErrorType.ServerError,
                    errorCode = e.response.status.value
                )
            } catch (e: NoTransformationFoundException) {
                // A failed body conversion is reported as EmptyBody with code 0, so the status of
                // that reply is not passed on.
                error(
                    errorMessage = e.message ?: e.toString(),
                    errorType = ErrorType.EmptyBody,
                    errorCode = 0
                )
            } catch (e: IOException) { // General I/O errors
                // Covers I/O failures not matched earlier; e.message may be null, so the
                // exception's own text is used instead.
                error(
                    errorMessage = e.message ?: e.toString(),
                    errorType = ErrorType.ConnectionFailed,
                    errorCode = 0
                )
            } catch (e: Exception) { // Last resort for anything else
                // Anything not matched above ends here, so no Exception subtype escapes to the
                // collector.
                error(
                    errorMessage = e.message ?: e.toString(),
                    errorType = ErrorType.UnknownCrash,
                    errorCode = 0
                )
            }
            // The result is emitted outside the try, so an exception thrown by a collector during
            // emit is not caught and turned into an error result.
            emit(result)
            emit(NetworkResult.Loading(false))

        }.flowOn(Dispatchers.IO)
    }


    /**
     * Same flow shape, emission order and error mapping as getRegion; the only difference is the
     * language tag sent with the request.
     */
    suspend fun checkVersionUpdate(): Flow<NetworkResult<CheckVersionResponse>> {
        return flow {

            emit(NetworkResult.Loading(true))
            val result: NetworkResult<CheckVersionResponse> = try {
                // The tag is read inside the try and on the IO dispatcher, so a failure while
                // reading it goes through the same catch chain instead of escaping the flow.
                val languageTag = appPreferences.getLanguageTag()
                val response = remoteDataSource.checkVersionUpdate(languageTag)
                // A missing body fails the non-null cast and ends up as UnknownCrash
                val responseBody = response.bodyForStatus<CheckVersionResponse>()
                val statusCode = response.status.value

                if (statusCode in 200..299) { // Check if status code is in success range
                    if (responseBody != null) {
                        NetworkResult.Success(responseBody)
                    } else {
                        error(
                            errorMessage = "Response have not body : ${response.content}",
                            errorType = ErrorType.EmptyBody,
                            errorCode = statusCode
                        )
                    }
                } else { // Status code is NOT in the 200-299 range
                    error(
                        data = responseBody,
                        errorMessage = response.bodyAsText(),
                        errorType = ErrorType.ServerError,
                        errorCode = statusCode
                    )
                }
            } catch (e: ConnectTimeoutException) { // Specific first
                error(
                    errorMessage = "Connection time out",
                    errorType = ErrorType.ConnectionTimeOut,
                    errorCode = 0
                )
            } catch (e: RedirectResponseException) { // 3xx status codes
                error(
                    errorMessage = e.message,
                    errorType = ErrorType.ServerError,
                    errorCode = e.response.status.value
                )
            } catch (e: ClientRequestException) { // 4xx status codes
                error(
                    errorMessage = e.message,
                    errorType = ErrorType.ServerError,
                    errorCode = e.response.status.value
                )
            } catch (e: ServerResponseException) { // 5xx status codes
                error(
                    errorMessage = e.message,
                    errorType = ErrorType.ServerError,
                    errorCode = e.response.status.value
                )
            } catch (e: NoTransformationFoundException) {
                error(
                    errorMessage = e.message ?: e.toString(),
                    errorType = ErrorType.EmptyBody,
                    errorCode = 0
                )
            } catch (e: IOException) { // General I/O errors
                error(
                    errorMessage = e.message ?: e.toString(),
                    errorType = ErrorType.ConnectionFailed,
                    errorCode = 0
                )
            } catch (e: Exception) { // Last resort for anything else
                error(
                    errorMessage = e.message ?: e.toString(),
                    errorType = ErrorType.UnknownCrash,
                    errorCode = 0
                )
            }
            emit(result)
            emit(NetworkResult.Loading(false))

        }.flowOn(Dispatchers.IO)
    }


    /**
     * Not a suspend function and sends no request; it only rewrites stored values. Each branch
     * writes the persisted baseUrl and baseUrlIndex together with the in-memory
     * Application.currentBaseUrl, so all three stay in step: index k always pairs with the k-th
     * host letter, from a to f.
     */
    fun changeBaseUrl() {

        // Rotates to the next base URL in a fixed cycle
        when (settingSharedPrefUtil.baseUrlIndex) {
            // Trace: index 1 stores backend-b and index 2, and a second call then moves to
            // backend-c and index 3.
            1 -> {
                settingSharedPrefUtil.baseUrl = "https://backend-b.example/api/"
                settingSharedPrefUtil.baseUrlIndex = 2
                Application.currentBaseUrl = "https://backend-b.example/api/"
            }

            2 -> {
                settingSharedPrefUtil.baseUrl = "https://backend-c.example/api/"
                settingSharedPrefUtil.baseUrlIndex = 3
                Application.currentBaseUrl = "https://backend-c.example/api/"
            }

            3 -> {
                settingSharedPrefUtil.baseUrl = "https://backend-d.example/api/"
                settingSharedPrefUtil.baseUrlIndex = 4
                Application.currentBaseUrl = "https://backend-d.example/api/"
            }

            4 -> {
                settingSharedPrefUtil.baseUrl = "https://backend-e.example/api/"
                settingSharedPrefUtil.baseUrlIndex = 5
                Application.currentBaseUrl = "https://backend-e.example/api/"
            }

            5 -> {
                settingSharedPrefUtil.baseUrl = "https://backend-f.example/api/"
                settingSharedPrefUtil.baseUrlIndex = 6
                Application.currentBaseUrl = "https://backend-f.example/api/"
            }

            // Index 6 wraps back to backend-a and index 1, closing the cycle. An index outside
            // 1..6 matches no branch, so the call leaves all three values untouched.
            6 -> {
                settingSharedPrefUtil.baseUrl = "https://backend-a.example/api/"
                settingSharedPrefUtil.baseUrlIndex = 1
                Application.currentBaseUrl = "https://backend-a.example/api/"
            }
        }
    }

    /**
     * Same flow shape and error mapping as getRegion, with no request arguments.
     */
    suspend fun getUserWarning(): Flow<NetworkResult<UserWarningResponse>> {
        return flow {
            emit(NetworkResult.Loading(true))
            val result: NetworkResult<UserWarningResponse> = try {
                val response = remoteDataSource.getUserWarning()
                // Unlike the other two calls, the type argument here is nullable, so the null
                // check below is meant as the path for an absent body rather than a failed cast.
                val responseBody = response.bodyForStatus<UserWarningResponse?>()
                val statusCode = response.status.value

                if (statusCode in 200..299) { // Check if status code is in success range
                    if (responseBody != null) {
                        NetworkResult.Success(responseBody)
                    } else {
                        error(
                            errorMessage = "Response have not body : ${response.content}",
                            errorType = ErrorType.EmptyBody,
                            errorCode = statusCode
                        )
                    }
                } else { // Status code is NOT in the 200-299 range
                    error(
                        data = responseBody,
                        errorMessage = response.bodyAsText(),
                        errorType = ErrorType.ServerError,
                        errorCode = statusCode
                    )
                }
            } catch (e: ConnectTimeoutException) { // Specific first
                error(
                    errorMessage = "Connection time out",
                    errorType = ErrorType.ConnectionTimeOut,
                    errorCode = 0
                )
            } catch (e: RedirectResponseException) { // 3xx status codes
                error(
                    errorMessage = e.message,
                    errorType = ErrorType.ServerError,
                    errorCode = e.response.status.value
                )
            } catch (e: ClientRequestException) { // 4xx status codes
                error(
                    errorMessage = e.message,
                    errorType = ErrorType.ServerError,
                    errorCode = e.response.status.value
                )
            } catch (e: ServerResponseException) { // 5xx status codes
                error(
                    errorMessage = e.message,
                    errorType = ErrorType.ServerError,
                    errorCode = e.response.status.value
                )
            } catch (e: NoTransformationFoundException) {
                error(
                    errorMessage = e.message ?: e.toString(),
                    errorType = ErrorType.EmptyBody,
                    errorCode = 0
                )
            } catch (e: IOException) { // General I/O errors
                error(
                    errorMessage = e.message ?: e.toString(),
                    errorType = ErrorType.ConnectionFailed,
                    errorCode = 0
                )
            } catch (e: Exception) { // Last resort for anything else
                error(
                    errorMessage = e.message ?: e.toString(),
                    errorType = ErrorType.UnknownCrash,
                    errorCode = 0
                )
            }
            // As in the other fetches, the outcome is followed by Loading(false), and both are
            // emitted on Dispatchers.IO because flowOn applies to everything upstream of it.
            emit(result)
            emit(NetworkResult.Loading(false))

        }.flowOn(Dispatchers.IO)
    }

}

/*
 * Fetches paged content by URL, cast info by id and cast content detail by URL, each wrapped as a
 * cold flow that reports loading state and a single result. Each method reads the current language
 * tag from the app preferences and passes it with the request to the remote data source. It then
 * maps the HTTP status, the decoded body or any thrown exception into a NetworkResult. Every
 * collection emits Loading(true), then either Success or a result from the inherited error helper,
 * then Loading(false). The three methods use the same mapping steps, and their work runs on
 * Dispatchers.IO.
 */
package com.bramerix.gemovies.data.paginate

import com.bramerix.gemovies.core.utils.api.BaseApiResponse
import com.bramerix.gemovies.core.utils.api.bodyForStatus
import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.data.application.AppPreferences
import com.bramerix.gemovies.data.paginate.model.response.CastContentDetailResponse
import com.bramerix.gemovies.data.paginate.model.response.CastInfoResponse
import com.bramerix.gemovies.data.paginate.model.response.PaginateResponse
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ServerResponseException
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Extends BaseApiResponse to reach the error(...) helper that every failure branch calls. It holds
 * no mutable state, so the only shared inputs are the injected data source and the preferences
 * read on each request.
 */
class PaginateRepository @Inject constructor(
    private val remoteDataSource: PaginateRemoteDataSource,
    private val appPreferences: AppPreferences
) : BaseApiResponse() {
    /**
     * Returns a cold flow, so calling this performs no request until the flow is collected. Each
     * collection starts a fresh request, so two collectors trigger two network calls.
     */
    suspend fun getContent(url: String) = flow<NetworkResult<PaginateResponse>> {
        // Emitted before any network work so collectors see the loading flag first, even when the
        // request later fails.
        emit(NetworkResult.Loading(true))
        val responseResult: NetworkResult<PaginateResponse> =
            try {
                // The language tag is read at collection time rather than when the flow is built,
                // so a change made between building and collecting the flow is picked up.
                val apiResponse = remoteDataSource.getContent(url, appPreferences.getLanguageTag())
                // Decoded before the status check, so this runs for error statuses too, and the
                // decoded value, possibly null, is forwarded to the non-2xx error below. Anything
                // it throws lands in the catch clauses.
                val response = apiResponse.bodyForStatus<PaginateResponse>()

                // The range is inclusive, so 200 and 299 both count as success. For example, a 204
                // reply with a null body yields an EmptyBody error carrying code 204.
                if (apiResponse.status.value in 200..299) {
                    if (response != null) {
                        NetworkResult.Success(response)
                    } else {
                        error(
                            errorMessage = "Response have not body : ${apiResponse.content}",
                            errorType = ErrorType.EmptyBody,
                            errorCode = apiResponse.status.value
                        )
                    }

                } else {
                    // Any status outside the range, for example 404, becomes a ServerError with
                    // errorCode 404 and the raw response content as its message.
                    error(
                        response,
                        errorMessage = "${apiResponse.content}",
                        errorType = ErrorType.ServerError,
                        errorCode = apiResponse.status.value
                    )
                }
            } catch (e: ConnectTimeoutException) {
                // Code 0 marks failures that have no HTTP status. Catch clauses are tried
                // top-down, so the specific handlers must stay above the IOException and Exception
                // handlers to be reached.
                error(errorMessage = "Connection time out", errorType = ErrorType.ConnectionTimeOut, errorCode = 0)
            } catch (e: RedirectResponseException) {
                // The Ktor response exceptions carry the response, so their real status code is
                // kept instead of 0.
                error(
                    errorMessage = "${e.message}",
                    errorType = ErrorType.ServerError,
                    errorCode = e.response.status.value
                )
            } catch (e: ClientRequestException) {
                error(
                    errorMessage = "${e.message}",
                    errorType = ErrorType.ServerError,
                    errorCode = e.response.status.value
                )
            } catch (e: ServerResponseException) {
                error(
                    errorMessage = "${e.message}",
                    errorType = ErrorType.ServerError,
                    errorCode = e.response.status.value
                )
            } catch (e: NoTransformationFoundException) {
                // Raised by Ktor when the body cannot be converted to the requested type. It is
                // reported as EmptyBody with code 0, like a missing body.
                error(
                    errorMessage = "${e.message ?: e.toString()}",
                    errorType = ErrorType.EmptyBody,
                    errorCode = 0
                )
            } catch (io: IOException) {
                // Falls back to toString() when the exception has no message, so the error text is
                // never the literal "null".
                error(
                    errorMessage = "${io.message ?: io.toString()}",
                    errorType = ErrorType.ConnectionFailed,
                    errorCode = 0
                )
            } catch (e: Exception) {
                // Last resort for anything the clauses above did not match, reported as
                // UnknownCrash with code 0.
                error(
                    errorMessage = "${e.message ?: e.toString()}",
                    errorType = ErrorType.UnknownCrash,
                    errorCode = 0
                )
            }

        // Exactly one result is emitted per collection, after Loading(true) and before
        // Loading(false).
        emit(responseResult)
        // Sent after the result on both success and failure paths, so the loading flag is always
        // cleared. The flowOn(Dispatchers.IO) that follows moves this whole builder, request
        // included, onto the IO dispatcher, while collectors receive values in their own context.
        emit(NetworkResult.Loading(false))
    }.flowOn(Dispatchers.IO)

    /**
     * Same emission sequence as getContent, but the request is keyed by a numeric cast id instead
     * of a URL.
     */
    suspend fun getCastInfo(castId: Long) = flow<NetworkResult<CastInfoResponse>> {
        emit(NetworkResult.Loading(true))
        val responseResult: NetworkResult<CastInfoResponse> =
            try {
                // The id and the language tag read at collection time go to the data source
                // together.
                val apiResponse = remoteDataSource.getCastInfo(castId, appPreferences.getLanguageTag())
                val response = apiResponse.bodyForStatus<CastInfoResponse>()

                // Same inclusive 2xx test as getContent: a 2xx reply with no decodable body
                // becomes EmptyBody with the real status code.
                if (apiResponse.status.value in 200..299) {
                    if (response != null) {
                        NetworkResult.Success(response)
                    } else {
                        error(
                            errorMessage = "Response have not body : ${apiResponse.content}",
                            errorType = ErrorType.EmptyBody,
                            errorCode = apiResponse.status.value
                        )
                    }

                } else {
                    // Non-2xx replies keep their status code and raw content, and pass along
                    // whatever the body decoder returned.
                    error(
                        response,
                        errorMessage = "${apiResponse.content}",
                        errorType = ErrorType.ServerError,
                        errorCode = apiResponse.status.value
                    )
                }
            } catch (e: ConnectTimeoutException) {
                // The handler order matches getContent, so a timeout is reported before the
                // broader IOException clause could catch it.
                error(errorMessage = "Connection time out", errorType = ErrorType.ConnectionTimeOut, errorCode = 0)
            } catch (e: RedirectResponseException) {
                error(
                    errorMessage = "${e.message}",
                    errorType = ErrorType.ServerError,
                    errorCode = e.response.status.value
                )
            } catch (e: ClientRequestException) {
                error(
                    errorMessage = "${e.message}",
                    errorType = ErrorType.ServerError,
                    errorCode = e.response.status.value
                )
            } catch (e: ServerResponseException) {
                error(
                    errorMessage = "${e.message}",
                    errorType = ErrorType.ServerError,
                    errorCode = e.response.status.value
                )
            } catch (e: NoTransformationFoundException) {
                error(
                    errorMessage = "${e.message ?: e.toString()}",
                    errorType = ErrorType.EmptyBody,
                    errorCode = 0
                )
            } catch (io: IOException) {
                error(
                    errorMessage = "${io.message ?: io.toString()}",
                    errorType = ErrorType.ConnectionFailed,
                    errorCode = 0
                )
            } catch (e: Exception) {
                error(
                    errorMessage = "${e.message ?: e.toString()}",
                    errorType = ErrorType.UnknownCrash,
                    errorCode = 0
                )
            }

        // One result, then Loading(false), so collectors see three values on every path.
        emit(responseResult)
        emit(NetworkResult.Loading(false))
    }.flowOn(Dispatchers.IO)

    /**
     * Follows the same mapping as the other two methods, for a detail response fetched by URL.
     */
    suspend fun getCastContentDetail(url: String) = flow<NetworkResult<CastContentDetailResponse>> {
        emit(NetworkResult.Loading(true))
        val responseResult: NetworkResult<CastContentDetailResponse> =
            try {
                // The URL is passed through unchanged together with the language tag.
                val apiResponse = remoteDataSource.getCastContentDetail(url, appPreferences.getLanguageTag())
                val response = apiResponse.bodyForStatus<CastContentDetailResponse>()

                // As above, 200 through 299 count as success, and a null decoded body there
                // becomes EmptyBody.
                if (apiResponse.status.value in 200..299) {
                    if (response != null) {
                        NetworkResult.Success(response)
                    } else {
                        error(
                            errorMessage = "Response have not body : ${apiResponse.content}",
                            errorType = ErrorType.EmptyBody,
                            errorCode = apiResponse.status.value
                        )
                    }

                } else {
                    // For example, a 500 reply becomes a ServerError with errorCode 500.
                    error(
                        response,
                        errorMessage = "${apiResponse.content}",
                        errorType = ErrorType.ServerError,
                        errorCode = apiResponse.status.value
                    )
                }
            } catch (e: ConnectTimeoutException) {
                error(errorMessage = "Connection time out", errorType = ErrorType.ConnectionTimeOut, errorCode = 0)
            } catch (e: RedirectResponseException) {
                error(
                    errorMessage = "${e.message}",
                    errorType = ErrorType.ServerError,
                    errorCode = e.response.status.value
                )
            } catch (e: ClientRequestException) {
                error(
                    errorMessage = "${e.message}",
                    errorType = ErrorType.ServerError,
                    errorCode = e.response.status.value
                )
            } catch (e: ServerResponseException) {
                error(
                    errorMessage = "${e.message}",
                    errorType = ErrorType.ServerError,
                    errorCode = e.response.status.value
                )
            } catch (e: NoTransformationFoundException) {
                // Conversion failures have no usable status here, so code 0 is used.
                error(
                    errorMessage = "${e.message ?: e.toString()}",
                    errorType = ErrorType.EmptyBody,
                    errorCode = 0
                )
            } catch (io: IOException) {
                error(
                    errorMessage = "${io.message ?: io.toString()}",
                    errorType = ErrorType.ConnectionFailed,
                    errorCode = 0
                )
            } catch (e: Exception) {
                error(
                    errorMessage = "${e.message ?: e.toString()}",
                    errorType = ErrorType.UnknownCrash,
                    errorCode = 0
                )
            }

        // The final result is emitted before the loading flag is cleared on the next line.
        emit(responseResult)
        emit(NetworkResult.Loading(false))
    }.flowOn(Dispatchers.IO)
}

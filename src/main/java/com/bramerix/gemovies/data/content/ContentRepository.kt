package com.bramerix.gemovies.data.content

import com.bramerix.gemovies.core.utils.api.BaseApiResponse
import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.data.application.AppPreferences
import com.bramerix.gemovies.data.content.model.response.MovieDetailResponse

import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.util.InternalAPI

import java.io.IOException

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

// Loads content from the remote source, emitting loading states around each result.
class ContentRepository @Inject constructor(
    private val remoteDataSource: ContentRemoteDataSource,
    private val appPreferences: AppPreferences,
) : BaseApiResponse() {

    @OptIn(InternalAPI::class)
    suspend fun getMovieDetail(imdbId: Long): Flow<NetworkResult<MovieDetailResponse>> = flow {
        // Collectors always receive three emissions in order: Loading(true), the result, then
        // Loading(false).
        emit(NetworkResult.Loading( true ) )
        val result: NetworkResult<MovieDetailResponse> = try {
            val language = appPreferences.getLanguageTag()
            val response = remoteDataSource.getMovieDetail(imdbId, language)
            // The body is decoded before the status is checked, so a decoding failure on any
            // status ends in the NoTransformationFoundException branch as EmptyBody.
            val body = response.body<MovieDetailResponse>()
            when(response.status.value) {
                in 200..299 -> {
                    if (body != null) {
                        NetworkResult.Success( body )
                    } else {
                        error(
                            message = "Response have not body : ${response.content}",
                            errorType = ErrorType.EmptyBody,
                            code = response.status.value,
                        )
                    }
                }
                else -> {
                    // The decoded body travels with non-2xx results so callers can read the
                    // server's error payload.
                    error(
                        body,
                        message = response.content.toString(),
                        errorType = ErrorType.ServerError,
                        code = response.status.value,
                    )
                }
            }
        } catch (e: ConnectTimeoutException) {
            // Code 0 marks failures that never produced an HTTP status.
            error(
                message = "Connection time out",
                errorType = ErrorType.ConnectionTimeOut,
                code = 0,
            )
        } catch (e: RedirectResponseException) {
            error(
                errorType = ErrorType.ServerError,
                code = e.response.status.value,
                message = e.message,
            )
        }  catch (e: ClientRequestException) {
            error(
                errorType = ErrorType.ServerError,
                code = e.response.status.value,
                message = e.message,
            )
        } catch (e: ServerResponseException) {
            error(
                errorType = ErrorType.ServerError,
                code = e.response.status.value,
                message = e.message,
            )
        } catch (ex: NoTransformationFoundException) {
            error(
                message = ex.message ?: ex.toString(),
                errorType = ErrorType.EmptyBody,
                code = 0,
            )
        } catch (ex: IOException) {
            // This must stay after the timeout branch: Ktor's ConnectTimeoutException is an
            // IOException and would otherwise be reported as ConnectionFailed.
            error(
            message = ex.message ?: ex.toString(),
            errorType = ErrorType.ConnectionFailed,
            code = 0,
            )
        } catch (ex: Exception) {
            // This catch-all must stay last, or it would take every case from the more specific
            // branches above.
            error(
            message = ex.message ?: ex.toString(),
            errorType = ErrorType.UnknownCrash,
            code = 0,
            )
        }
        emit(result)
        // Every exception is turned into a result above, so this emission follows on each path.
        emit(NetworkResult.Loading(isLoading = false))
    }.flowOn(Dispatchers.IO)

}

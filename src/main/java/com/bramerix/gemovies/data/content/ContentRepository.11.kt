package com.bramerix.gemovies.data.content

import com.bramerix.gemovies.core.utils.api.BaseApiResponse
import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.data.content.model.response.ContentWatchListResponse
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ServerResponseException
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ContentRepository(
    private val remoteDataSource: ContentRemoteDataSource
) :
    BaseApiResponse() {

    // Emits a loading state, requests the last-watch data from the remote source,
    // and maps every failure to an error result.
    suspend fun getMovieLastWatch(imdbId: Long): Flow<NetworkResult<ContentWatchListResponse>> =
        flow {
            emit(NetworkResult.Loading(true))
            // Every failure inside this block becomes an error value, so the flow itself only
            // fails if a downstream emit does.
            val networkResult = try {
                val result = remoteDataSource.getMovieLastWatch(imdbId)
                // The body is decoded before the status check, so error responses are decoded too;
                // a failed decode lands in the catch clauses below.
                val body = result.body<ContentWatchListResponse>()
                when (result.status.value) {
                    in 200..299 -> {
                        if (body == null) {
                            error(
                                message = "Response have not body : ${result.content}",
                                type = ErrorType.EmptyBody,
                                code = result.status.value
                            )
                        } else {
                            NetworkResult.Success(body)
                        }
                    }

                    else -> {
                        // Non-2xx responses that arrive without throwing still pass their decoded
                        // body as data.
                        error(
                            data = body,
                            message = result.content.toString(),
                            type = ErrorType.ServerError,
                            code = result.status.value
                        )
                    }
                }
            } catch (e: ConnectTimeoutException) {
                // Timeout exception happens while trying to get data from server
                error(
                    message = "Connection time out",
                    type = ErrorType.ConnectionTimeOut,
                    code = 0
                )
            } catch (e: RedirectResponseException) {
                // 3xx errors.
                error(
                    message = e.message,
                    type = ErrorType.ServerError,
                    code = e.response.status.value
                )
            } catch (e: ClientRequestException) {
                // 4xx errors.
                error(
                    message = e.message,
                    type = ErrorType.ServerError,
                    code = e.response.status.value
                )
            } catch (e: ServerResponseException) {
                // 5xx errors.
                error(
                    message = e.message,
                    type = ErrorType.ServerError,
                    code = e.response.status.value
                )
            } catch (e: NoTransformationFoundException) {
                // Catch clauses are tried in order, so the specific exceptions must stay above
                // IOException and Exception or those broader clauses would take them.
                error(
                    message = e.message ?: e.toString(),
                    type = ErrorType.EmptyBody,
                    code = 0
                )
            } catch (e: IOException) {
                // A code of 0 marks failures that have no HTTP status.
                error(
                    message = e.message ?: e.toString(),
                    type = ErrorType.ConnectionFailed,
                    code = 0
                )
            } catch (e: Exception) {
                error(
                    message = e.message ?: e.toString(),
                    type = ErrorType.UnknownCrash,
                    code = 0
                )
            }
            // The result is emitted before Loading(false), so collectors see the outcome before
            // loading ends.
            emit(networkResult)
            // Loading(false) is emitted on every path, including failures, because every exception
            // above becomes an error result.
            emit(NetworkResult.Loading(false))
        }.flowOn(Dispatchers.IO)
}

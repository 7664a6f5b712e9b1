package com.bramerix.gemovies.data.content

import com.bramerix.gemovies.core.utils.api.BaseApiResponse
import com.bramerix.gemovies.core.utils.api.NetworkResult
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
    private val localDatabase: ApplicationDatabase,
    private val remoteDataSource: ContentRemoteDataSource
) : BaseApiResponse() {

    // Emits a loading state, then the outcome of the bookmark toggle, then the end of loading.
    suspend fun putMovieToggleBookmark(imdbId: Long): Flow<NetworkResult<Unit>> = flow {
        emit(NetworkResult.Loading(true))

        // Every failure is mapped to a result rather than rethrown, so the emits below always run
        // and Loading(false) follows each outcome.
        val result: NetworkResult<Unit> = try {
            val response = remoteDataSource.putMovieToggleBookmark(imdbId)
            val body = response.body<Unit>()
            val statusCode = response.status.value
            // Branches are checked in order: a missing body is reported as EmptyBody even when the
            // status is also outside 200..299.
            when {
                body == null -> error(
                    errorMessage = "Response have not body : ${response.content}",
                    type = ErrorType.EmptyBody,
                    errorCode = statusCode

                )

                statusCode !in 200..299 -> error(
                    data = body,
                    errorMessage = response.content.toString(),
                    type = ErrorType.ServerError,
                    errorCode = statusCode
                )

                else -> NetworkResult.Success(body)
            }

        } catch (e: ConnectTimeoutException) {
            // Code 0 marks failures that never got an HTTP status, unlike the response exceptions
            // that carry a real one.
            error(
                errorMessage = "Connection time out",
                type = ErrorType.ConnectionTimeOut,
                errorCode = 0
            )

        } catch (e: RedirectResponseException) {
            error(
                errorMessage = e.message,
                type = ErrorType.ServerError,
                errorCode = e.response.status.value
            )

        } catch (e: ClientRequestException) {
            error(
                errorMessage = e.message,
                type = ErrorType.ServerError,
                errorCode = e.response.status.value

            )
        } catch (e: ServerResponseException) {
            error(
                errorMessage = e.message,
                type = ErrorType.ServerError,
                errorCode = e.response.status.value
            )
        } catch (e: NoTransformationFoundException) {
            error(
                errorMessage = e.message ?: e.toString(),
                type = ErrorType.EmptyBody,
                errorCode = 0
            )
        } catch (e: IOException) {
            error(
                errorMessage = e.message ?: e.toString(),
                type = ErrorType.ConnectionFailed,
                errorCode = 0
            )
        } catch (e: Exception) {
            // Last resort for anything not matched above, reported as UnknownCrash with code 0.
            error(
                errorMessage = e.message ?: e.toString(),
                type = ErrorType.UnknownCrash,
                errorCode = 0
            )
        }

        emit(result)
        emit(NetworkResult.Loading(false))
    }.flowOn(Dispatchers.IO)

}

package com.bramerix.gemovies.data.content

import com.bramerix.gemovies.core.utils.api.BaseApiResponse
import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.data.content.model.body.ContentActionBody
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

// putMovieToggleAction wraps the remote request in a flow that reports loading, maps the response
// or any failure to a NetworkResult, and runs on the IO dispatcher.
class ContentRepository(private val remoteDataSource: ContentRemoteDataSource) : BaseApiResponse() {

    /**
     * The flow is cold, so no request is sent until it is collected, and each collection sends a
     * new one.
     */
    suspend fun putMovieToggleAction(
        imdbId: Long,
        contentActionBody: ContentActionBody
    ): Flow<NetworkResult<ContentActionResponse>> =
        flow {

            // Emitted before the request so collectors can show progress before any result
            // arrives.
            emit(NetworkResult.Loading(true))

            val result: NetworkResult<ContentActionResponse> = try {
                val response = remoteDataSource.putMovieToggleAction(imdbId, contentActionBody)

                // A missing body fails the non-null cast here and ends up as UnknownCrash
                val body = response.body<ContentActionResponse>()
                if (body != null) {
                    // Non-2xx responses that reach this point without throwing are reported as
                    // ServerError with the decoded body and their real status code.
                    if (response.status.value in 200..299) {
                        NetworkResult.Success(body)
                    } else {
                        error(
                            errorResponse = body,
                            errorMessage = response.content.toString(),
                            errorType = ErrorType.ServerError,
                            statusCode = response.status.value
                        )
                    }
                } else {
                    error(
                        errorMessage = "Response have not body : ${response.content}",
                        errorType = ErrorType.EmptyBody,
                        statusCode = response.status.value
                    )
                }
            } catch (e: ConnectTimeoutException) {
                // Status 0 marks failures where no HTTP response was received. This catch must
                // stay above IOException, which ConnectTimeoutException extends.
                error(
                    errorMessage = "Connection time out",
                    errorType = ErrorType.ConnectionTimeOut,
                    statusCode = 0
                )
            } catch (e: RedirectResponseException) {
                error(
                    errorMessage = e.message,
                    errorType = ErrorType.ServerError,
                    statusCode = e.response.status.value
                )
            } catch (e: ClientRequestException) {
                error(
                    errorMessage = e.message,
                    errorType = ErrorType.ServerError,
                    statusCode = e.response.status.value
                )
            } catch (e: ServerResponseException) {
                error(
                    errorMessage = e.message,
                    errorType = ErrorType.ServerError,
                    statusCode = e.response.status.value
                )
            } catch (e: NoTransformationFoundException) {
                // The body could not be converted to ContentActionResponse, so this is reported as
                // EmptyBody.
                error(
                    errorMessage = e.message ?: e.toString(),
                    errorType = ErrorType.EmptyBody,
                    statusCode = 0
                )
            } catch (e: IOException) {
                error(
                    errorMessage = e.message ?: e.toString(),
                    errorType = ErrorType.ConnectionFailed,
                    statusCode = 0
                )
            } catch (e: Exception) {
                error(
                    errorMessage = e.message ?: e.toString(),
                    errorType = ErrorType.UnknownCrash,
                    statusCode = 0
                )
            }

            // Every branch above yields a result, so collectors always get one result followed by
            // Loading(false).
            emit(result)
            emit(NetworkResult.Loading(false))
        }.flowOn(Dispatchers.IO)
}

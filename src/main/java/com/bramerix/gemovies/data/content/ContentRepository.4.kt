package com.bramerix.gemovies.data.content

import com.bramerix.gemovies.core.utils.api.BaseApiResponse
import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.data.content.model.response.ContentDownloadLinkResponse
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.statement.HttpResponse
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ContentRepository(private val remoteDataSource: ContentRemoteDataSource) :
    BaseApiResponse() {

    suspend fun getMovieDownloadLink(imdbId: Long): Flow<NetworkResult<ContentDownloadLinkResponse>> {
        // flowOn puts the request and decoding on the IO dispatcher, whatever the collector's
        // context.
        return flow {
            emit(NetworkResult.Loading(true))

            val result = safeApiCall<ContentDownloadLinkResponse> {
                remoteDataSource.getMovieDownloadLink(imdbId)
            }

            emit(result)
            // Loading ends only after the result is emitted, so collectors always see the result
            // first.
            emit(NetworkResult.Loading(false))
        }.flowOn(Dispatchers.IO)
    }

    // Runs the request, decodes the body and maps every failure to an error result.
    private suspend inline fun <reified T : Any> safeApiCall(apiCall: suspend () -> HttpResponse): NetworkResult<T> {
        return try {
            val response = apiCall()
            val statusCode = response.status.value

            // The body is decoded before the status is checked, so a non-2xx reply whose body
            // cannot be read as T is caught below and never reaches the ServerError branch with
            // its status code.
            val body = response.body<T>()

            if (statusCode in 200..299) {
                if (body == null) {
                    error(
                        message = "Response have not body : ${response.content}",
                        type = ErrorType.EmptyBody,
                        code = statusCode
                    )
                } else {
                    NetworkResult.Success(data = body)
                }
            } else {
                error(
                    data = body,
                    message = response.content.toString(),
                    type = ErrorType.ServerError,
                    code = statusCode
                )
            }
        } catch (e: ConnectTimeoutException) {
            // A code of 0 marks a failure with no HTTP status.
            error(
                message = "Connection time out",
                type = ErrorType.ConnectionTimeOut,
                code = 0
            )
        } catch (e: RedirectResponseException) {
            error(
                message = e.message,
                type = ErrorType.ServerError,
                code = e.response.status.value
            )
        } catch (e: ClientRequestException) {
            error(
                message = e.message,
                type = ErrorType.ServerError,
                code = e.response.status.value
            )
        } catch (e: ServerResponseException) {
            error(
                message = e.message,
                type = ErrorType.ServerError,
                code = e.response.status.value
            )
        } catch (e: NoTransformationFoundException) {
            error<T>(
                message = e.message ?: e.toString(),
                type = ErrorType.EmptyBody,
                code = 0
            )
        } catch (e: IOException) {
            error<T>(
                message = e.message ?: e.toString(),
                type = ErrorType.ConnectionFailed,
                code = 0
            )
        } catch (e: Exception) {
            error<T>(
                message = e.message ?: e.toString(),
                type = ErrorType.UnknownCrash,
                code = 0
            )
        }
    }
}

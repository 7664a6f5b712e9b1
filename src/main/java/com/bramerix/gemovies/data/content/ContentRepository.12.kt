package com.bramerix.gemovies.data.content

import com.bramerix.gemovies.core.utils.api.BaseApiResponse
import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.data.content.model.response.GenreMoreDataResponse
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ServerResponseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.io.IOException

class ContentRepository(
    private val remoteDataSource: ContentRemoteDataSource,
): BaseApiResponse() {

    // Emits a loading state, calls the remote source, maps the HTTP body or any
    // failure into a NetworkResult, and then emits the loading end.
    suspend fun getGenreMoreData(moreDataUrl: String): Flow<NetworkResult<GenreMoreDataResponse>> {
        return flow {
            emit(NetworkResult.Loading(true))
            // Every failure becomes an error result, so the flow emits Loading(true), one result
            // and Loading(false), and never ends with an exception.
            val result = try {
                val response = remoteDataSource.getGenreMoreData(moreDataUrl)
                // The body is decoded before the status check, so an undecodable body ends up as
                // EmptyBody with code 0, whatever the status.
                val body: GenreMoreDataResponse? = response.body<GenreMoreDataResponse>()
                if (response.status.value in 200..299) {
                    body?.let { NetworkResult.Success(it) } ?: error(
                        null,
                        "Response have not body : ${response.content}",
                        ErrorType.EmptyBody,
                        response.status.value
                    )
                } else error(
                    body,
                    response.content.toString(),
                    ErrorType.ServerError,
                    response.status.value
                )
            } catch (cause: ConnectTimeoutException) {
                // Code 0 marks failures that carry no HTTP status.
                error(
                    null, "Connection time out",
                    ErrorType.ConnectionTimeOut, 0
                )
            } catch (cause: RedirectResponseException) {
                // Here the status comes from the exception's response.
                error(null, cause.message, ErrorType.ServerError, cause.response.status.value)
            } catch (cause: ClientRequestException) {
                error(null, cause.message, ErrorType.ServerError, cause.response.status.value)
            } catch (cause: ServerResponseException) {
                error(null, cause.message, ErrorType.ServerError, cause.response.status.value)
            } catch (cause: NoTransformationFoundException) {
                error(
                    null,
                    cause.message ?: cause.toString(),
                    ErrorType.EmptyBody, 0
                )
            } catch (cause: IOException) {
                // The more specific catches above must stay ahead of IOException and Exception, or
                // these would take them first.
                error(
                    null,
                    cause.message ?: cause.toString(),
                    ErrorType.ConnectionFailed, 0
                )
            } catch (cause: Exception) {
                error(
                    null,
                    cause.message ?: cause.toString(),
                    ErrorType.UnknownCrash, 0
                )
            }

            emit(result)
            // Loading ends only after the result is emitted, so collectors always see the result
            // first.
            emit(NetworkResult.Loading(false))
        }.flowOn(Dispatchers.IO)
    }

}

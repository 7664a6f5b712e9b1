package com.bramerix.gemovies.data.content

import com.bramerix.gemovies.core.utils.api.BaseApiResponse
import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.data.content.model.body.ContentActionBody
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
) : BaseApiResponse() {

    /**
     * Sends a series toggle action to the remote source and emits the loading
     * and result states as a flow.
     */
    suspend fun putSerieToggleAction(
        imdbId: Long,
        contentActionBody: ContentActionBody
    ): Flow<NetworkResult<ContentActionResponse>> {
        // Collectors see Loading(true), then one result, then Loading(false). flowOn runs the
        // request and parsing on Dispatchers.IO.
        return flow {
            emit(NetworkResult.Loading(true))
            val result: NetworkResult<ContentActionResponse> = try {
                val httpResponse = remoteDataSource.putSerieToggleAction(imdbId, contentActionBody)
                // The body is read before the status check so that a non-2xx reply can still pass
                // its parsed body to error().
                val response = httpResponse.body<ContentActionResponse>()
                if (httpResponse.status.value in 200..299) {
                    if (response == null) {
                        error(
                            null,
                            "Response have not body : ${httpResponse.content}",
                            ErrorType.EmptyBody,
                            httpResponse.status.value
                        )
                    } else {
                        NetworkResult.Success(response)
                    }
                } else {
                    error(
                        response,
                        "${httpResponse.content}",
                        ErrorType.ServerError,
                        httpResponse.status.value
                    )
                }
            } catch (e: ConnectTimeoutException) {
                error(null, "Connection time out", ErrorType.ConnectionTimeOut, 0)
            } catch (e: RedirectResponseException) {
                error(null, e.message, ErrorType.ServerError, e.response.status.value)
            } catch (e: ClientRequestException) {
                error(null, e.message, ErrorType.ServerError, e.response.status.value)
            } catch (e: ServerResponseException) {
                error(null, e.message, ErrorType.ServerError, e.response.status.value)
            } catch (e: NoTransformationFoundException) {
                error(null, e.message ?: e.toString(), ErrorType.EmptyBody, 0)
            } catch (e: IOException) {
                error(null, e.message ?: e.toString(), ErrorType.ConnectionFailed, 0)
            } catch (e: Exception) {
                error(null, e.message ?: e.toString(), ErrorType.UnknownCrash, 0)
            }
            emit(result)
            emit(NetworkResult.Loading(false))
        }.flowOn(Dispatchers.IO)
    }

}

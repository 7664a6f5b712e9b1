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
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal class ContentRepository(
    private val remoteDataSource: ContentRemoteDataSource
) : BaseApiResponse() {

    // Requests an episode's download link, emitting loading states around the
    // request and mapping each failure to an error result.
    suspend fun getEpisodeDownloadLink(
        imdbId: Long,
        seasonNumber: Int,
        episodeNumber: Int
    ): Flow<NetworkResult<ContentDownloadLinkResponse>> {
        // Cold flow: every collection sends a fresh request.
        return flow {
            emit(NetworkResult.Loading(isLoading = true))
            val networkResult: NetworkResult<ContentDownloadLinkResponse> = try {
                val response = remoteDataSource.getEpisodeDownloadLink(imdbId, seasonNumber, episodeNumber)
                // The body is parsed before the status check, so a non-2xx response still passes
                // its decoded body to the error at 41; a body that cannot be decoded ends in the
                // catches below.
                val result = response.body<ContentDownloadLinkResponse>()
                if (response.status.value in 200..299) {
                    if (result != null)
                        NetworkResult.Success(result)
                    else
                        error(errorMessage = "Response have not body : ${response.content}", errorType = ErrorType.EmptyBody, responseValue = response.status.value)
                } else {
                    error(result, response.content.toString(), ErrorType.ServerError, response.status.value)
                }
            } catch (e: ConnectTimeoutException) {
                // A status of 0 marks failures where no HTTP response arrived.
                error(errorMessage = "Connection time out", errorType = ErrorType.ConnectionTimeOut, responseValue = 0)
            } catch (e: RedirectResponseException) {
                error(errorMessage = e.message, errorType = ErrorType.ServerError, responseValue = e.response.status.value)
            } catch (e: ClientRequestException) {
                error(errorMessage = e.message, errorType = ErrorType.ServerError, responseValue = e.response.status.value)
            } catch (e: ServerResponseException) {
                error(errorMessage = e.message, errorType = ErrorType.ServerError, responseValue = e.response.status.value)
            } catch (e: NoTransformationFoundException) {
                error(errorMessage = e.message ?: e.toString(), errorType = ErrorType.EmptyBody, responseValue = 0)
            } catch (e: IOException) {
                error(errorMessage = e.message ?: e.toString(), errorType = ErrorType.ConnectionFailed, responseValue = 0)
            } catch (e: Exception) {
                // Catch-all last, after the specific cases, so each keeps its own error type.
                error(errorMessage = e.message ?: e.toString(), errorType = ErrorType.UnknownCrash, responseValue = 0)
            }
            emit(networkResult)
            // Loading ends only after the result is emitted, so collectors never see an idle gap
            // before it.
            emit(NetworkResult.Loading(isLoading = false))
        }.flowOn(Dispatchers.IO)
    }
}

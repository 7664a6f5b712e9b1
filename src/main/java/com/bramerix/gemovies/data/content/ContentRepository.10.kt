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
    private val remoteDataSource: ContentRemoteDataSource,
) : BaseApiResponse() {

    // Emits a loading state, then the mapped result of the request (or of its failure),
    // then clears the loading state.
    suspend fun getEpisodeLastWatch(
        imdbId: Long,
        seasonNumber: Int,
        episodeNumber: Int
    ): Flow<NetworkResult<ContentWatchListResponse>> = flow {
        emit(NetworkResult.Loading(true))
        val networkResult: NetworkResult<ContentWatchListResponse> = try {
            val response = remoteDataSource.getEpisodeLastWatch(
                imdbId = imdbId,
                seasonNumber = seasonNumber,
                episodeNumber = episodeNumber
            )
            // The body is read before the status check, so replies outside 2xx are parsed too and
            // passed on as data. A body that cannot be parsed ends in the
            // NoTransformationFoundException branch with code 0, not its real status.
            val result = response.call.body<ContentWatchListResponse>()
            val status = response.status.value
            // The range is inclusive, so any status from 200 to 299 counts as success. Every other
            // status becomes ServerError, with that status as its code.
            if (status in 200..299) {
                if (result != null) {
                    NetworkResult.Success(result)
                } else {
                    error(
                        errorMsg = "Response have not body : ${response.content}",
                        errorType = ErrorType.EmptyBody,
                        code = status
                    )
                }
            } else {
                error(
                    errorMsg = response.content.toString(),
                    errorType = ErrorType.ServerError,
                    code = status,
                    data = result
                )
            }
        } catch (e: ConnectTimeoutException) {
            // Code 0 marks failures that have no HTTP status to report.
            error(
                errorMsg = "Connection time out",
                errorType = ErrorType.ConnectionTimeOut,
                code = 0,
            )
        } catch (e: RedirectResponseException) {
            // These three branches keep the failed response's status as the code.
            error(
                errorType = ErrorType.ServerError,
                code = e.response.status.value,
                errorMsg = e.message,
            )
        } catch (e: ClientRequestException) {
            error(
                errorType = ErrorType.ServerError,
                code = e.response.status.value,
                errorMsg = e.message,
            )
        } catch (e: ServerResponseException) {
            error(
                errorType = ErrorType.ServerError,
                code = e.response.status.value,
                errorMsg = e.message,
            )
        } catch (e: NoTransformationFoundException) {
            error(
                errorType = ErrorType.EmptyBody,
                code = 0,
                errorMsg = e.message ?: e.toString(),
            )
        } catch (e: IOException) {
            error(
                errorType = ErrorType.ConnectionFailed,
                code = 0,
                errorMsg = e.message ?: e.toString(),
            )
        } catch (e: Exception) {
            // Kotlin runs the first catch that matches, so this catch-all must stay last or it
            // would hide the typed branches above.
            error(
                errorType = ErrorType.UnknownCrash,
                code = 0,
                errorMsg = e.message ?: e.toString(),
            )
        }
        emit(networkResult)
        emit(NetworkResult.Loading(false))
    }.flowOn(Dispatchers.IO)

}

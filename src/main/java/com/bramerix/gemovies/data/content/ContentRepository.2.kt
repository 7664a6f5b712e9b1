package com.bramerix.gemovies.data.content

import com.bramerix.gemovies.core.utils.api.BaseApiResponse
import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.data.application.AppPreferences
import com.bramerix.gemovies.data.content.model.response.RecommendRowResponse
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
    private val appPreferences: AppPreferences
) : BaseApiResponse() {

    // Emits a loading state, then the recommendations for the given IMDb id (or an error
    // mapped from the HTTP or network failure), then clears the loading state.
    suspend fun getMovieRecommend(imdbId: Long): Flow<NetworkResult<RecommendRowResponse>> {
        // Everything up to flowOn, including the emissions, runs on the IO dispatcher.
        return flow {
            emit(NetworkResult.Loading(isLoading = true))
            // Each branch yields exactly one NetworkResult, so exactly one result is emitted
            // between the two loading states.
            emit(try {
                val languageTag = appPreferences.getLanguageTag()
                val call = remoteDataSource.getMovieRecommend(imdbId, languageTag)

                val statusCode = call.status.value
                // The body is read before the status is checked, so a body that cannot be
                // converted throws here, even on non-2xx responses, and ends up in the catch
                // clauses.
                val response = call.body<RecommendRowResponse>()

                if (statusCode in 200..299) {
                    if (response != null) {
                        NetworkResult.Success(data = response)
                    } else {
                        error(
                            message = "Response have not body : ${call.content}",
                            type = BaseApiResponse.ErrorType.EmptyBody,
                            statusCode = call.status.value
                        )
                    }
                } else {
                    error(
                        data = response,
                        message = call.content.toString(),
                        type = BaseApiResponse.ErrorType.ServerError,
                        statusCode = call.status.value
                    )
                }
            } catch (e: ConnectTimeoutException) {
                // This clause must stay above the IOException clause, or timeouts would be
                // reported as ConnectionFailed. Status code 0 means no HTTP response was received.
                error(message = "Connection time out", type = BaseApiResponse.ErrorType.ConnectionTimeOut, statusCode = 0)
            } catch (e: RedirectResponseException) {
                // 3xx - responses
                error(
                    message = e.message,
                    type = BaseApiResponse.ErrorType.ServerError,
                    statusCode = e.response.status.value
                )
            } catch (e: ClientRequestException) {
                // This covers 4xx responses, but only when the client is configured to throw for
                // them.
                error(
                    message = e.message,
                    type = BaseApiResponse.ErrorType.ServerError,
                    statusCode = e.response.status.value
                )
            } catch (e: ServerResponseException) {
                error(
                    message = e.message,
                    type = BaseApiResponse.ErrorType.ServerError,
                    statusCode = e.response.status.value
                )
            } catch (e: NoTransformationFoundException) {
                error(
                    message = e.message ?: e.toString(),
                    type = BaseApiResponse.ErrorType.EmptyBody,
                    statusCode = 0
                )
            } catch (e: IOException) {
                error(
                    message = e.message ?: e.toString(),
                    type = BaseApiResponse.ErrorType.ConnectionFailed,
                    statusCode = 0
                )
            } catch (e: Exception) {
                // This is the last resort. Nothing thrown inside the try escapes the flow.
                error(
                    message = e.message ?: e.toString(),
                    type = BaseApiResponse.ErrorType.UnknownCrash,
                    statusCode = 0
                )
            })
            // Loading is cleared only after the result has been emitted, on every path.
            emit(NetworkResult.Loading(isLoading = false))
        }.flowOn(Dispatchers.IO)
    }
}

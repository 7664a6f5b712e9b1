package com.bramerix.gemovies.data.content

import com.bramerix.gemovies.core.utils.api.BaseApiResponse
import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.data.application.AppPreferences
import com.bramerix.gemovies.data.content.model.response.SeasonsResponse
import io.ktor.client.call.body
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.statement.HttpResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.io.IOException

class ContentRepository(
    private val remoteDataSource: ContentRemoteDataSource,
    private val appPreferences: AppPreferences
) : BaseApiResponse() {
    // Emits a loading state, fetches the seasons with the stored language, maps the outcome
    // to a network result and emits it, then emits the end of loading.
    suspend fun getSeasonList(imdbId: Long): Flow<NetworkResult<List<SeasonsResponse>>> = flow {
        emit(NetworkResult.Loading(true))
        // Failures become a value here instead of being rethrown, so the result and the end of
        // loading are still emitted after a failed request.
        val result = try {
            // The language is read inside the try, so a failure reading it is mapped like a
            // request failure.
            val language = appPreferences.getLanguageTag()
            val response: HttpResponse = remoteDataSource.getSeasonList(imdbId, language)
            // The body is read before the status check, so a body that cannot be read into the
            // list ends in a catch below rather than in the status branches.
            val body = response.body<List<SeasonsResponse>>()
            if (response.status.value in 200..299) {
                if (body != null) {
                    NetworkResult.Success(body)
                } else {
                    error(
                        message = "Response have not body : " + response.content,
                        errorType = BaseApiResponse.ErrorType.EmptyBody,
                        code = response.status.value
                    )
                }
            } else {
                error(
                    body,
                    response.content.toString(),
                    BaseApiResponse.ErrorType.ServerError,
                    response.status.value
                )
            }
        } catch (e: ConnectTimeoutException) {
            // This catch sits before the IOException one because ConnectTimeoutException is an
            // IOException in Ktor's JVM client; moved below it, timeouts would be reported as
            // ConnectionFailed.
            error(
                message = "Connection time out",
                errorType = BaseApiResponse.ErrorType.ConnectionTimeOut,
                code = 0
            )
        } catch (e: RedirectResponseException) {
            error(
                message = e.message,
                errorType = BaseApiResponse.ErrorType.ServerError,
                code = e.response.status.value
            )
        } catch (e: ClientRequestException) {
            error(
                message = e.message,
                errorType = BaseApiResponse.ErrorType.ServerError,
                code = e.response.status.value
            )
        } catch (e: ServerResponseException) {
            error(
                message = e.message,
                errorType = BaseApiResponse.ErrorType.ServerError,
                code = e.response.status.value
            )
        } catch (e: NoTransformationFoundException) {
            // A body that cannot be converted to the list is reported as EmptyBody, like a missing
            // body.
            error(
                message = e.message ?: e.toString(),
                errorType = BaseApiResponse.ErrorType.EmptyBody,
                code = 0
            )
        } catch (e: IOException) {
            // Code 0 marks failures that have no HTTP status.
            error(
                message = e.message ?: e.toString(),
                errorType = BaseApiResponse.ErrorType.ConnectionFailed,
                code = 0
            )
        } catch (e: Exception) {
            error(
                message = e.message ?: e.toString(),
                errorType = BaseApiResponse.ErrorType.UnknownCrash,
                code = 0
            )
        }
        emit(result)
        // Loading(false) comes after the result, so collectors receive the result before loading
        // ends.
        emit(NetworkResult.Loading(false))
    }.flowOn(Dispatchers.IO)
}

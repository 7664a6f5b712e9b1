/*
 * Fetches movie and series data (details, recommendations, seasons, last-watch positions, download
 * links, genre pages) and sends bookmark and action toggles through the remote data source,
 * turning each HttpResponse into a NetworkResult. Every public method returns a cold flow that
 * emits Loading(true), then one result, then Loading(false), with the upstream work moved to
 * Dispatchers.IO by flowOn. Most methods inline the same mapping: a 200..299 status with a decoded
 * body becomes Success, a 2xx without a body becomes EmptyBody, any other status becomes
 * ServerError carrying the response text, and thrown exceptions become typed errors with code 0 or
 * the exception's HTTP status. Two methods reuse safeApiCall from BaseApiResponse and one
 * delegates to the private safeDownloadLinkCall, while four methods first read the language tag
 * from AppPreferences. Nothing is requested until a flow is collected, and each new collection
 * sends a new request.
 */
package com.bramerix.gemovies.data.content

import com.bramerix.gemovies.core.utils.api.BaseApiResponse
import com.bramerix.gemovies.core.utils.api.bodyForStatus
import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.data.application.AppPreferences
import com.bramerix.gemovies.data.content.model.body.ContentActionBody
import com.bramerix.gemovies.data.content.model.response.ContentDownloadLinkResponse
import com.bramerix.gemovies.data.content.model.response.ContentWatchListResponse
import com.bramerix.gemovies.data.content.model.response.GenreMoreDataResponse
import com.bramerix.gemovies.data.content.model.response.MovieDetailResponse
import com.bramerix.gemovies.data.content.model.response.RecommendRowResponse
import com.bramerix.gemovies.data.content.model.response.SeasonsResponse
import com.bramerix.gemovies.data.content.model.response.SerieDetailResponse
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.statement.bodyAsText
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess
import io.ktor.util.InternalAPI
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

// Loads content from the remote source, emitting loading states around each result.
class ContentRepository @Inject constructor(
    private val remoteDataSource: ContentRemoteDataSource,
    private val appPreferences: AppPreferences,
) : BaseApiResponse() {

    /**
     * Builds the flow for a movie's detail in the stored language; the opt-in covers reading
     * response.content, which Ktor marks as internal API, for the empty-body message below.
     */
    @OptIn(InternalAPI::class)
    suspend fun getMovieDetail(imdbId: Long): Flow<NetworkResult<MovieDetailResponse>> = flow {
        // Loading(true) goes out before any network work, so the collector can show progress at
        // once.
        emit(NetworkResult.Loading( true ) )
        // The try is used as an expression: each status branch and each catch clause yields a
        // NetworkResult<MovieDetailResponse>, so a single value is ready to emit after it.
        val result: NetworkResult<MovieDetailResponse> = try {
            // The language tag is read inside the try, so a failure while reading it is mapped
            // like a request failure, for example an IOException becomes ConnectionFailed.
            val language = appPreferences.getLanguageTag()
            val response = remoteDataSource.getMovieDetail(imdbId, language)
            // The body is decoded before the status is inspected, so on an error status it may
            // still be non-null and travels as the data of the ServerError.
            val body = response.bodyForStatus<MovieDetailResponse>()
            // Example mapping: 200 with a decoded body gives Success; 200 with a null body gives
            // EmptyBody with code 200; 500 gives ServerError with code 500 and the raw response
            // text as message.
            when(response.status.value) {
                in 200..299 -> {
                    if (body != null) {
                        NetworkResult.Success( body )
                    } else {
                        // The message embeds the string form of response.content, not the text of
                        // the body.
                        error(
                            errorMessage = "Response have not body : ${response.content}",
                            errorType = ErrorType.EmptyBody,
                            errorCode = response.status.value,
                        )
                    }
                }
                else -> {
                    // The possibly-null decoded body is passed first as data, and bodyAsText
                    // supplies the server's raw reply as the message.
                    error(
                        body,
                        errorMessage = response.bodyAsText(),
                        errorType = ErrorType.ServerError,
                        errorCode = response.status.value,
                    )
                }
            }
        } catch (e: ConnectTimeoutException) {
            // This clause sits ahead of the IOException clause because ConnectTimeoutException is
            // an IOException subtype and would otherwise become ConnectionFailed; code 0 marks
            // that no HTTP status was received.
            error(
                errorMessage = "Connection time out",
                errorType = ErrorType.ConnectionTimeOut,
                errorCode = 0,
            )
        } catch (e: RedirectResponseException) {
            // Ktor raises RedirectResponseException, ClientRequestException and
            // ServerResponseException when response validation is enabled; unlike the network
            // failures, their real status code is kept as errorCode.
            error(
                errorType = ErrorType.ServerError,
                errorCode = e.response.status.value,
                errorMessage = e.message,
            )
        }  catch (e: ClientRequestException) {
            // A 4xx such as 404 ends here as ServerError with code 404 and Ktor's exception
            // message.
            error(
                errorType = ErrorType.ServerError,
                errorCode = e.response.status.value,
                errorMessage = e.message,
            )
        } catch (e: ServerResponseException) {
            // A 5xx such as 503 ends here as ServerError with code 503.
            error(
                errorType = ErrorType.ServerError,
                errorCode = e.response.status.value,
                errorMessage = e.message,
            )
        } catch (ex: NoTransformationFoundException) {
            // NoTransformationFoundException is Ktor's signal that the body could not be converted
            // to the requested type; it is reported as EmptyBody with code 0.
            error(
                errorMessage = ex.message ?: ex.toString(),
                errorType = ErrorType.EmptyBody,
                errorCode = 0,
            )
        } catch (ex: IOException) {
            // Remaining I/O failures map to ConnectionFailed; when the exception has no message,
            // its toString text is used so the message is never null.
            error(
            errorMessage = ex.message ?: ex.toString(),
            errorType = ErrorType.ConnectionFailed,
            errorCode = 0,
            )
        } catch (ex: Exception) {
            // Any other Exception ends as UnknownCrash with code 0, so the flow delivers an error
            // result instead of failing for these.
            error(
            errorMessage = ex.message ?: ex.toString(),
            errorType = ErrorType.UnknownCrash,
            errorCode = 0,
            )
        }
        // emit is outside the try, so an exception thrown by the collector while handling the
        // result is not turned into an error result.
        emit(result)
        // Loading(false) follows the result, so the collector receives the data before loading
        // ends.
        emit(NetworkResult.Loading(isLoading = false))
    }.flowOn(Dispatchers.IO)


    // Emits a loading state, then the recommendations for the given IMDb id (or an error
    // mapped from the HTTP or network failure), then clears the loading state.
    suspend fun getMovieRecommend(imdbId: Long): Flow<NetworkResult<RecommendRowResponse>> {
        // The flow is returned from a block body; nothing runs until collection, and flowOn keeps
        // the request on Dispatchers.IO while values reach the collector in its own context.
        return flow {
            // The loading start is emitted before the language tag is read or the request is sent.
            emit(NetworkResult.Loading(isLoading = true))
            // The whole try expression is evaluated before emit runs, so these clauses cover only
            // the request and the mapping, not the collector.
            emit(try {
                // The stored language tag is sent along with the IMDb id.
                val languageTag = appPreferences.getLanguageTag()
                val call = remoteDataSource.getMovieRecommend(imdbId, languageTag)

                // The status code is read once and reused for the range check and the error codes
                // below.
                val statusCode = call.status.value
                // Decoding runs whatever the status, so an error response may still carry a
                // decoded body as data.
                val response = call.bodyForStatus<RecommendRowResponse>()

                // For example, 204 with no decodable body gives EmptyBody with errorCode 204, and
                // 404 gives ServerError whose data is whatever bodyForStatus returned.
                if (statusCode in 200..299) {
                    if (response != null) {
                        NetworkResult.Success(data = response)
                    } else {
                        // The message uses the string form of call.content as its detail.
                        error(
                            errorMessage = "Response have not body : ${call.content}",
                            errorType = BaseApiResponse.ErrorType.EmptyBody,
                            errorCode = call.status.value
                        )
                    }
                } else {
                    // The error keeps the decoded body, if any, and the server's raw text as the
                    // message.
                    error(
                        data = response,
                        errorMessage = call.bodyAsText(),
                        errorType = BaseApiResponse.ErrorType.ServerError,
                        errorCode = call.status.value
                    )
                }
            } catch (e: ConnectTimeoutException) {
                // A connect timeout has no HTTP status, so errorCode is 0 and the message is fixed
                // text.
                error(errorMessage = "Connection time out", errorType = BaseApiResponse.ErrorType.ConnectionTimeOut, errorCode = 0)
            } catch (e: RedirectResponseException) {
                // 3xx - responses
                error(
                    errorMessage = e.message,
                    errorType = BaseApiResponse.ErrorType.ServerError,
                    errorCode = e.response.status.value
                )
            } catch (e: ClientRequestException) {
                // 4xx failures keep their real status code, e.g. 401 stays 401.
                error(
                    errorMessage = e.message,
                    errorType = BaseApiResponse.ErrorType.ServerError,
                    errorCode = e.response.status.value
                )
            } catch (e: ServerResponseException) {
                // 5xx failures are reported as ServerError with their status code.
                error(
                    errorMessage = e.message,
                    errorType = BaseApiResponse.ErrorType.ServerError,
                    errorCode = e.response.status.value
                )
            } catch (e: NoTransformationFoundException) {
                // Decoding failures count as EmptyBody with code 0, not as a server error.
                error(
                    errorMessage = e.message ?: e.toString(),
                    errorType = BaseApiResponse.ErrorType.EmptyBody,
                    errorCode = 0
                )
            } catch (e: IOException) {
                // I/O failures other than the timeout caught above map to ConnectionFailed.
                error(
                    errorMessage = e.message ?: e.toString(),
                    errorType = BaseApiResponse.ErrorType.ConnectionFailed,
                    errorCode = 0
                )
            } catch (e: Exception) {
                // Any exception not matched above becomes UnknownCrash.
                error(
                    errorMessage = e.message ?: e.toString(),
                    errorType = BaseApiResponse.ErrorType.UnknownCrash,
                    errorCode = 0
                )
            })
            // The loading end is emitted after the result in every outcome that reaches here.
            emit(NetworkResult.Loading(isLoading = false))
        }.flowOn(Dispatchers.IO)
    }


    // Emits a loading state, then the outcome of the bookmark toggle, then the end of loading.
    suspend fun putMovieToggleBookmark(imdbId: Long): Flow<NetworkResult<Unit>> = flow {
        // Loading starts before the toggle request is sent.
        emit(NetworkResult.Loading(true))

        // Each branch of the try yields a NetworkResult<Unit>, giving one result for the emit
        // below.
        val result: NetworkResult<Unit> = try {
            // This request carries only the IMDb id; no language tag is read for it.
            val response = remoteDataSource.putMovieToggleBookmark(imdbId)
            // The body is decoded as Unit, which is what Success carries on this path.
            val body = response.bodyForStatus<Unit>()
            val statusCode = response.status.value
            // The null body is checked before the status, so a non-2xx reply without a body is
            // reported as EmptyBody with that status; e.g. 404 with a null body gives EmptyBody,
            // code 404.
            when {
                body == null -> error(
                    errorMessage = "Response have not body : ${response.content}",
                    errorType = ErrorType.EmptyBody,
                    errorCode = statusCode

                )

                // Reached only with a non-null body, which is attached as data together with the
                // response text.
                statusCode !in 200..299 -> error(
                    data = body,
                    errorMessage = response.bodyAsText(),
                    errorType = ErrorType.ServerError,
                    errorCode = statusCode
                )

                else -> NetworkResult.Success(body)
            }

        } catch (e: ConnectTimeoutException) {
            // Timeout: ConnectionTimeOut with code 0.
            error(
                errorMessage = "Connection time out",
                errorType = ErrorType.ConnectionTimeOut,
                errorCode = 0
            )

        } catch (e: RedirectResponseException) {
            // 3xx surfaced by Ktor as an exception keeps its status code.
            error(
                errorMessage = e.message,
                errorType = ErrorType.ServerError,
                errorCode = e.response.status.value
            )

        } catch (e: ClientRequestException) {
            // 4xx surfaced as an exception keeps its status code.
            error(
                errorMessage = e.message,
                errorType = ErrorType.ServerError,
                errorCode = e.response.status.value

            )
        } catch (e: ServerResponseException) {
            // 5xx surfaced as an exception keeps its status code.
            error(
                errorMessage = e.message,
                errorType = ErrorType.ServerError,
                errorCode = e.response.status.value
            )
        } catch (e: NoTransformationFoundException) {
            // A body that cannot be converted is treated as EmptyBody with code 0.
            error(
                errorMessage = e.message ?: e.toString(),
                errorType = ErrorType.EmptyBody,
                errorCode = 0
            )
        } catch (e: IOException) {
            // Network failures without an HTTP status give ConnectionFailed with code 0.
            error(
                errorMessage = e.message ?: e.toString(),
                errorType = ErrorType.ConnectionFailed,
                errorCode = 0
            )
        } catch (e: Exception) {
            // The final catch maps anything left to UnknownCrash.
            error(
                errorMessage = e.message ?: e.toString(),
                errorType = ErrorType.UnknownCrash,
                errorCode = 0
            )
        }

        // The single result goes out before the loading end.
        emit(result)
        // Closes the loading state after the toggle outcome.
        emit(NetworkResult.Loading(false))
    }.flowOn(Dispatchers.IO)


    /**
     * Builds a download-link flow for a movie; the request is handed over as a lambda to
     * safeDownloadLinkCall, so it is sent only when the flow is collected.
     */
    suspend fun getMovieDownloadLink(imdbId: Long): Flow<NetworkResult<ContentDownloadLinkResponse>> {
        return flow {
            // Loading starts before the helper runs the request.
            emit(NetworkResult.Loading(true))

            // Because safeDownloadLinkCall is inline with a reified type,
            // ContentDownloadLinkResponse is available to bodyForStatus when the body is decoded.
            val result = safeDownloadLinkCall<ContentDownloadLinkResponse> {
                remoteDataSource.getMovieDownloadLink(imdbId)
            }

            // The helper always returns a NetworkResult, so exactly one result is emitted here.
            emit(result)
            // Loading ends after the link result.
            emit(NetworkResult.Loading(false))
        }.flowOn(Dispatchers.IO)
    }

    // Runs the request, decodes the body and maps every failure to an error result.
    private suspend inline fun <reified T : Any> safeDownloadLinkCall(apiCall: suspend () -> HttpResponse): NetworkResult<T> {
        // Being inline with reified T lets bodyForStatus<T> decode to the concrete type at each
        // call site; getMovieDownloadLink is its only caller.
        return try {
            // apiCall runs inside the try, so exceptions raised while sending the request are
            // mapped by the clauses below.
            val response = apiCall()
            // The status code is read once and reused for the range check and as errorCode.
            val statusCode = response.status.value
            // The body is decoded before the status check, so a non-2xx reply can still pass a
            // decoded body as data.
            val body = response.bodyForStatus<T>()

            // Example: 200 with a body gives Success, 200 without one gives EmptyBody with code
            // 200, and 410 gives ServerError with code 410.
            if (statusCode in 200..299) {
                if (body == null) {
                    error(
                        errorMessage = "Response have not body : ${response.content}",
                        errorType = ErrorType.EmptyBody,
                        errorCode = statusCode
                    )
                } else {
                    NetworkResult.Success(data = body)
                }
            } else {
                // Non-2xx replies keep the decoded body and the raw response text.
                error(
                    data = body,
                    errorMessage = response.bodyAsText(),
                    errorType = ErrorType.ServerError,
                    errorCode = statusCode
                )
            }
        } catch (e: ConnectTimeoutException) {
            // Timeout maps to ConnectionTimeOut with code 0.
            error(
                errorMessage = "Connection time out",
                errorType = ErrorType.ConnectionTimeOut,
                errorCode = 0
            )
        } catch (e: RedirectResponseException) {
            // Redirect exceptions keep their 3xx status.
            error(
                errorMessage = e.message,
                errorType = ErrorType.ServerError,
                errorCode = e.response.status.value
            )
        } catch (e: ClientRequestException) {
            // Client-error exceptions keep their 4xx status.
            error(
                errorMessage = e.message,
                errorType = ErrorType.ServerError,
                errorCode = e.response.status.value
            )
        } catch (e: ServerResponseException) {
            // Server-error exceptions keep their 5xx status.
            error(
                errorMessage = e.message,
                errorType = ErrorType.ServerError,
                errorCode = e.response.status.value
            )
        } catch (e: NoTransformationFoundException) {
            // The explicit type argument fixes the error's type to the helper's result type
            // NetworkResult<T>.
            error<T>(
                errorMessage = e.message ?: e.toString(),
                errorType = ErrorType.EmptyBody,
                errorCode = 0
            )
        } catch (e: IOException) {
            // I/O failures without a status map to ConnectionFailed with code 0.
            error<T>(
                errorMessage = e.message ?: e.toString(),
                errorType = ErrorType.ConnectionFailed,
                errorCode = 0
            )
        } catch (e: Exception) {
            // Any other exception maps to UnknownCrash with code 0.
            error<T>(
                errorMessage = e.message ?: e.toString(),
                errorType = ErrorType.UnknownCrash,
                errorCode = 0
            )
        }
    }


    // Requests an episode's download link, emitting loading states around the
    // request and mapping each failure to an error result.
    suspend fun getEpisodeDownloadLink(
        imdbId: Long,
        seasonNumber: Int,
        episodeNumber: Int
    ): Flow<NetworkResult<ContentDownloadLinkResponse>> {
        // The flow wraps the whole episode request; flowOn moves it to Dispatchers.IO.
        return flow {
            // Loading starts before the request.
            emit(NetworkResult.Loading(isLoading = true))
            // Each branch yields a NetworkResult<ContentDownloadLinkResponse>, assigned once and
            // emitted below.
            val networkResult: NetworkResult<ContentDownloadLinkResponse> = try {
                // Season and episode numbers are passed to the remote source as given, without
                // range checks here.
                val response = remoteDataSource.getEpisodeDownloadLink(imdbId, seasonNumber, episodeNumber)
                // Decoding happens before the status check, so result may be non-null even for an
                // error status.
                val result = response.bodyForStatus<ContentDownloadLinkResponse>()
                // e.g. 200 with a null result gives EmptyBody with code 200; 403 gives ServerError
                // with code 403.
                if (response.status.value in 200..299) {
                    if (result != null)
                        NetworkResult.Success(result)
                    else
                        error(errorMessage = "Response have not body : ${response.content}", errorType = ErrorType.EmptyBody, errorCode = response.status.value)
                } else {
                    // Positional arguments here are data, message, errorType and code, in that
                    // order.
                    error(result, response.bodyAsText(), ErrorType.ServerError, response.status.value)
                }
            } catch (e: ConnectTimeoutException) {
                // A connect timeout has no status, hence code 0.
                error(errorMessage = "Connection time out", errorType = ErrorType.ConnectionTimeOut, errorCode = 0)
            } catch (e: RedirectResponseException) {
                // Redirect exceptions keep their status code.
                error(errorMessage = e.message, errorType = ErrorType.ServerError, errorCode = e.response.status.value)
            } catch (e: ClientRequestException) {
                // Client-error exceptions keep their status code.
                error(errorMessage = e.message, errorType = ErrorType.ServerError, errorCode = e.response.status.value)
            } catch (e: ServerResponseException) {
                // Server-error exceptions keep their status code.
                error(errorMessage = e.message, errorType = ErrorType.ServerError, errorCode = e.response.status.value)
            } catch (e: NoTransformationFoundException) {
                // Conversion failures count as EmptyBody with code 0.
                error(errorMessage = e.message ?: e.toString(), errorType = ErrorType.EmptyBody, errorCode = 0)
            } catch (e: IOException) {
                // Other I/O failures map to ConnectionFailed.
                error(errorMessage = e.message ?: e.toString(), errorType = ErrorType.ConnectionFailed, errorCode = 0)
            } catch (e: Exception) {
                // Everything else becomes UnknownCrash.
                error(errorMessage = e.message ?: e.toString(), errorType = ErrorType.UnknownCrash, errorCode = 0)
            }
            // The mapped result is emitted outside the try, so collector exceptions are not caught
            // here.
            emit(networkResult)
            // Loading ends after the result.
            emit(NetworkResult.Loading(isLoading = false))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Repository for content data. Toggles a series bookmark on the remote source
     * and turns the outcome into network results.
     */

    // Emits a loading state, then the call's result, then the end of loading.
    suspend fun putSerieToggleBookmark(
        imdbId: Long
    ): Flow<NetworkResult<Unit>> = flow<NetworkResult<Unit>> {
        // Loading starts before safeApiCall sends the toggle.
        emit(NetworkResult.Loading(true))
        // safeApiCall comes from BaseApiResponse; the request is passed as a lambda so it runs
        // inside that helper, which produces the NetworkResult.
        val handled = safeApiCall<Unit> {
            remoteDataSource.putSerieToggleBookmark(imdbId = imdbId)
        }
        // The helper's result is emitted as is, between the two loading states.
        emit(handled)
        // Closes the loading state.
        emit(NetworkResult.Loading(false))
    }.flowOn(Dispatchers.IO)


    /**
     * Gets the detail of a series by its id.
     *
     * The returned [Flow] emits in steps:
     * 1) [NetworkResult.Loading] with `true` at the start.
     * 2) The remote source is queried and the response or the failure is mapped to a [NetworkResult].
     * 3) [NetworkResult.Loading] with `false` at the end.
     *
     * The request and parsing are moved to [Dispatchers.IO].
     *
     * @param imdbId Series id used by the remote source.
     * @return Flow of loading states and a [NetworkResult] with the series detail.
     */
    @OptIn(InternalAPI::class)
    suspend fun getSerieDetail(
        imdbId: Long
    ): Flow<NetworkResult<SerieDetailResponse>> = flow {
            // Loading starts before the series request is made.
            emit(NetworkResult.Loading(true))
            // Each branch and catch clause yields a NetworkResult<SerieDetailResponse>, giving one
            // value to emit.
            val result: NetworkResult<SerieDetailResponse> = try {
                // No language tag is passed for this request.
                val response = remoteDataSource.getSerieDetail(imdbId)
                // The body is decoded before the status is checked, so a failing status may still
                // carry a decoded body.
                val body = response.bodyForStatus<SerieDetailResponse>()
                // isSuccess is true for 200..299; checking the status first means an error status
                // with a null body still gives ServerError, not EmptyBody.
                if (!response.status.isSuccess()) {
                    error(
                        body,
                        response.bodyAsText(),
                        BaseApiResponse.ErrorType.ServerError,
                        response.status.value
                    )
                } else if (body == null) {
                    // Reached only for a 2xx status with a null body; data is null because nothing
                    // was decoded.
                    error(
                        null,
                        "Response have not body : " + response.content,
                        BaseApiResponse.ErrorType.EmptyBody,
                        response.status.value
                    )
                } else {
                    // Success requires both a 2xx status and a non-null body.
                    NetworkResult.Success(body)
                }
            } catch (e: ConnectTimeoutException) {
                // The catch clauses pass arguments positionally as data, message, type and code,
                // with data always null.
                error(null, "Connection time out", BaseApiResponse.ErrorType.ConnectionTimeOut, 0)
            } catch (e: RedirectResponseException) {
                // Redirect exceptions keep their status code.
                error(null, e.message, BaseApiResponse.ErrorType.ServerError, e.response.status.value)
            } catch (e: ClientRequestException) {
                // Client-error exceptions keep their status code.
                error(null, e.message, BaseApiResponse.ErrorType.ServerError, e.response.status.value)
            } catch (e: ServerResponseException) {
                // Server-error exceptions keep their status code.
                error(null, e.message, BaseApiResponse.ErrorType.ServerError, e.response.status.value)
            } catch (e: NoTransformationFoundException) {
                // Conversion failures count as EmptyBody with code 0.
                error(null, e.message ?: e.toString(), BaseApiResponse.ErrorType.EmptyBody, 0)
            } catch (e: IOException) {
                // I/O failures other than the timeout map to ConnectionFailed.
                error(null, e.message ?: e.toString(), BaseApiResponse.ErrorType.ConnectionFailed, 0)
            } catch (e: Exception) {
                // Any other exception maps to UnknownCrash.
                error(null, e.message ?: e.toString(), BaseApiResponse.ErrorType.UnknownCrash, 0)
            }
            // One result is emitted between the loading states.
            emit(result)
            // Loading ends after the result.
            emit(NetworkResult.Loading(false))
        }.flowOn(Dispatchers.IO)

    // Emits a loading state, fetches the seasons with the stored language, maps the outcome
    // to a network result and emits it, then emits the end of loading.
    suspend fun getSeasonList(imdbId: Long): Flow<NetworkResult<List<SeasonsResponse>>> = flow {
        // Loading starts before the language tag is read.
        emit(NetworkResult.Loading(true))
        // The result type is inferred as NetworkResult<List<SeasonsResponse>> from the branches.
        val result = try {
            // Reading the tag inside the try means its failures are mapped like request failures.
            val language = appPreferences.getLanguageTag()
            // The season list is requested in the stored language.
            val response: HttpResponse = remoteDataSource.getSeasonList(imdbId, language)
            // An empty list is still non-null and so counts as Success; only a null body leads to
            // EmptyBody.
            val body = response.bodyForStatus<List<SeasonsResponse>>()
            // e.g. 200 with [] gives Success([]); 200 with a null body gives EmptyBody with code
            // 200; 500 gives ServerError with code 500.
            if (response.status.value in 200..299) {
                if (body != null) {
                    NetworkResult.Success(body)
                } else {
                    error(
                        errorMessage = "Response have not body : " + response.content,
                        errorType = BaseApiResponse.ErrorType.EmptyBody,
                        errorCode = response.status.value
                    )
                }
            } else {
                // Positional arguments: the decoded body as data, the raw text as message, then
                // type and code.
                error(
                    body,
                    response.bodyAsText(),
                    BaseApiResponse.ErrorType.ServerError,
                    response.status.value
                )
            }
        } catch (e: ConnectTimeoutException) {
            // Timeout gives ConnectionTimeOut with code 0.
            error(
                errorMessage = "Connection time out",
                errorType = BaseApiResponse.ErrorType.ConnectionTimeOut,
                errorCode = 0
            )
        } catch (e: RedirectResponseException) {
            // Redirect exceptions keep their status code.
            error(
                errorMessage = e.message,
                errorType = BaseApiResponse.ErrorType.ServerError,
                errorCode = e.response.status.value
            )
        } catch (e: ClientRequestException) {
            // Client-error exceptions keep their status code.
            error(
                errorMessage = e.message,
                errorType = BaseApiResponse.ErrorType.ServerError,
                errorCode = e.response.status.value
            )
        } catch (e: ServerResponseException) {
            // Server-error exceptions keep their status code.
            error(
                errorMessage = e.message,
                errorType = BaseApiResponse.ErrorType.ServerError,
                errorCode = e.response.status.value
            )
        } catch (e: NoTransformationFoundException) {
            // Conversion failures count as EmptyBody with code 0.
            error(
                errorMessage = e.message ?: e.toString(),
                errorType = BaseApiResponse.ErrorType.EmptyBody,
                errorCode = 0
            )
        } catch (e: IOException) {
            // Other I/O failures map to ConnectionFailed.
            error(
                errorMessage = e.message ?: e.toString(),
                errorType = BaseApiResponse.ErrorType.ConnectionFailed,
                errorCode = 0
            )
        } catch (e: Exception) {
            // Remaining exceptions map to UnknownCrash.
            error(
                errorMessage = e.message ?: e.toString(),
                errorType = BaseApiResponse.ErrorType.UnknownCrash,
                errorCode = 0
            )
        }
        // The list result is emitted before loading ends.
        emit(result)
        // Loading ends after the result.
        emit(NetworkResult.Loading(false))
    }.flowOn(Dispatchers.IO)

    // Emits a loading state, fetches the serie recommendations for an IMDb id
    // and emits the mapped result before clearing the loading state.
    suspend fun getSerieRecommend(imdbId: Long): Flow<NetworkResult<RecommendRowResponse>> = flow {
        // Loading starts before safeApiCall runs.
        emit(NetworkResult.Loading(true))
        // The language tag is read inside the lambda, so it is fetched only when safeApiCall runs
        // the call and its failure is left to that helper.
        val result = safeApiCall<RecommendRowResponse> {
            remoteDataSource.getSerieRecommend(imdbId, appPreferences.getLanguageTag())
        }
        // The helper's NetworkResult is emitted as is.
        emit(result)
        // Loading ends after the recommendations.
        emit(NetworkResult.Loading(false))
    }.flowOn(Dispatchers.IO)


    // Emits a loading state, then the mapped result of the request (or of its failure),
    // then clears the loading state.
    suspend fun getEpisodeLastWatch(
        imdbId: Long,
        seasonNumber: Int,
        episodeNumber: Int
    ): Flow<NetworkResult<ContentWatchListResponse>> = flow {
        // Loading starts before the last-watch request.
        emit(NetworkResult.Loading(true))
        // Each branch yields a NetworkResult<ContentWatchListResponse>, assigned once.
        val networkResult: NetworkResult<ContentWatchListResponse> = try {
            // Named arguments keep the season and episode numbers from being swapped.
            val response = remoteDataSource.getEpisodeLastWatch(
                imdbId = imdbId,
                seasonNumber = seasonNumber,
                episodeNumber = episodeNumber
            )
            // Decoding runs before the status check, so result may hold a body even on an error
            // status.
            val result = response.bodyForStatus<ContentWatchListResponse>()
            // The status is read once and reused for the check and as errorCode.
            val status = response.status.value
            // e.g. 200 with a body gives Success; 200 without one gives EmptyBody with code 200;
            // 400 gives ServerError with code 400.
            if (status in 200..299) {
                if (result != null) {
                    NetworkResult.Success(result)
                } else {
                    error(
                        errorMessage = "Response have not body : ${response.content}",
                        errorType = ErrorType.EmptyBody,
                        errorCode = status
                    )
                }
            } else {
                // Named arguments let data come last here; the decoded body, if any, is still
                // attached.
                error(
                    errorMessage = response.bodyAsText(),
                    errorType = ErrorType.ServerError,
                    errorCode = status,
                    data = result
                )
            }
        } catch (e: ConnectTimeoutException) {
            // Timeout gives ConnectionTimeOut with code 0.
            error(
                errorMessage = "Connection time out",
                errorType = ErrorType.ConnectionTimeOut,
                errorCode = 0,
            )
        } catch (e: RedirectResponseException) {
            // Redirect exceptions keep their status code.
            error(
                errorType = ErrorType.ServerError,
                errorCode = e.response.status.value,
                errorMessage = e.message,
            )
        } catch (e: ClientRequestException) {
            // Client-error exceptions keep their status code.
            error(
                errorType = ErrorType.ServerError,
                errorCode = e.response.status.value,
                errorMessage = e.message,
            )
        } catch (e: ServerResponseException) {
            // Server-error exceptions keep their status code.
            error(
                errorType = ErrorType.ServerError,
                errorCode = e.response.status.value,
                errorMessage = e.message,
            )
        } catch (e: NoTransformationFoundException) {
            // Conversion failures count as EmptyBody with code 0.
            error(
                errorType = ErrorType.EmptyBody,
                errorCode = 0,
                errorMessage = e.message ?: e.toString(),
            )
        } catch (e: IOException) {
            // Other I/O failures map to ConnectionFailed.
            error(
                errorType = ErrorType.ConnectionFailed,
                errorCode = 0,
                errorMessage = e.message ?: e.toString(),
            )
        } catch (e: Exception) {
            // Anything else maps to UnknownCrash.
            error(
                errorType = ErrorType.UnknownCrash,
                errorCode = 0,
                errorMessage = e.message ?: e.toString(),
            )
        }
        // One result is emitted between the loading states.
        emit(networkResult)
        // Loading ends after the result.
        emit(NetworkResult.Loading(false))
    }.flowOn(Dispatchers.IO)


    // Emits a loading state, requests the last-watch data from the remote source,
    // and maps every failure to an error result.
    suspend fun getMovieLastWatch(imdbId: Long): Flow<NetworkResult<ContentWatchListResponse>> =
        flow {
            // Loading starts before the movie's last-watch request.
            emit(NetworkResult.Loading(true))
            // The result type is inferred as NetworkResult<ContentWatchListResponse> from the
            // branches.
            val networkResult = try {
                // Only the IMDb id is sent; no language tag is read here.
                val response = remoteDataSource.getMovieLastWatch(imdbId)
                // Decoding runs before the status check, so a failing status may still carry a
                // decoded body.
                val body = response.bodyForStatus<ContentWatchListResponse>()
                // The when splits on the numeric status, with 200..299 as the only success range.
                when (response.status.value) {
                    in 200..299 -> {
                        // Inside the 2xx range, a null body gives EmptyBody with the actual
                        // status, e.g. 204.
                        if (body == null) {
                            error(
                                errorMessage = "Response have not body : ${response.content}",
                                errorType = ErrorType.EmptyBody,
                                errorCode = response.status.value
                            )
                        } else {
                            NetworkResult.Success(body)
                        }
                    }

                    else -> {
                        // Outside 2xx, the decoded body is kept as data and the raw text becomes
                        // the message.
                        error(
                            data = body,
                            errorMessage = response.bodyAsText(),
                            errorType = ErrorType.ServerError,
                            errorCode = response.status.value
                        )
                    }
                }
            } catch (e: ConnectTimeoutException) {
                // Timeout exception happens while trying to get data from server
                error(
                    errorMessage = "Connection time out",
                    errorType = ErrorType.ConnectionTimeOut,
                    errorCode = 0
                )
            } catch (e: RedirectResponseException) {
                // 3xx errors.
                error(
                    errorMessage = e.message,
                    errorType = ErrorType.ServerError,
                    errorCode = e.response.status.value
                )
            } catch (e: ClientRequestException) {
                // 4xx errors.
                error(
                    errorMessage = e.message,
                    errorType = ErrorType.ServerError,
                    errorCode = e.response.status.value
                )
            } catch (e: ServerResponseException) {
                // 5xx errors.
                error(
                    errorMessage = e.message,
                    errorType = ErrorType.ServerError,
                    errorCode = e.response.status.value
                )
            } catch (e: NoTransformationFoundException) {
                // Conversion failures count as EmptyBody with code 0.
                error(
                    errorMessage = e.message ?: e.toString(),
                    errorType = ErrorType.EmptyBody,
                    errorCode = 0
                )
            } catch (e: IOException) {
                // Other I/O failures map to ConnectionFailed with code 0.
                error(
                    errorMessage = e.message ?: e.toString(),
                    errorType = ErrorType.ConnectionFailed,
                    errorCode = 0
                )
            } catch (e: Exception) {
                // Any other exception maps to UnknownCrash.
                error(
                    errorMessage = e.message ?: e.toString(),
                    errorType = ErrorType.UnknownCrash,
                    errorCode = 0
                )
            }
            // The mapped result is emitted outside the try, so collector exceptions are not caught
            // by it.
            emit(networkResult)
            // Loading ends after the result.
            emit(NetworkResult.Loading(false))
        }.flowOn(Dispatchers.IO)


    // Emits a loading state, calls the remote source, maps the HTTP body or any
    // failure into a NetworkResult, and then emits the loading end.
    suspend fun getGenreMoreData(moreDataUrl: String): Flow<NetworkResult<GenreMoreDataResponse>> {
        // The flow is built in a block body and runs on Dispatchers.IO through flowOn.
        return flow {
            // Loading starts before the request.
            emit(NetworkResult.Loading(true))
            // Each branch yields a NetworkResult<GenreMoreDataResponse>, assigned once.
            val result: NetworkResult<GenreMoreDataResponse> = try {
                // moreDataUrl is passed to the remote source as given.
                val response = remoteDataSource.getGenreMoreData(moreDataUrl)
                // The body is decoded before the status is checked.
                val body: GenreMoreDataResponse? = response.bodyForStatus<GenreMoreDataResponse>()
                // Only 200..299 is treated as success; e.g. 301 not raised as an exception would
                // give ServerError with code 301.
                if (response.status.value in 200..299) {
                    // body?.let gives Success for a non-null body, and the elvis falls back to
                    // EmptyBody only when it is null.
                    body?.let { NetworkResult.Success(it) } ?: error(
                        null,
                        "Response have not body : ${response.content}",
                        ErrorType.EmptyBody,
                        response.status.value
                    )
                } else error(
                    body,
                    response.bodyAsText(),
                    ErrorType.ServerError,
                    response.status.value
                )
            } catch (cause: ConnectTimeoutException) {
                // Timeout gives ConnectionTimeOut with code 0 and null data.
                error(
                    null, "Connection time out",
                    ErrorType.ConnectionTimeOut, 0
                )
            } catch (cause: RedirectResponseException) {
                // Redirect exceptions keep their status code.
                error(null, cause.message, ErrorType.ServerError, cause.response.status.value)
            } catch (cause: ClientRequestException) {
                // Client-error exceptions keep their status code.
                error(null, cause.message, ErrorType.ServerError, cause.response.status.value)
            } catch (cause: ServerResponseException) {
                // Server-error exceptions keep their status code.
                error(null, cause.message, ErrorType.ServerError, cause.response.status.value)
            } catch (cause: NoTransformationFoundException) {
                // Conversion failures count as EmptyBody with code 0.
                error(
                    null,
                    cause.message ?: cause.toString(),
                    ErrorType.EmptyBody, 0
                )
            } catch (cause: IOException) {
                // Other I/O failures map to ConnectionFailed.
                error(
                    null,
                    cause.message ?: cause.toString(),
                    ErrorType.ConnectionFailed, 0
                )
            } catch (cause: Exception) {
                // Anything else maps to UnknownCrash.
                error(
                    null,
                    cause.message ?: cause.toString(),
                    ErrorType.UnknownCrash, 0
                )
            }

            // One result is emitted between the loading states.
            emit(result)
            // Loading ends after the result.
            emit(NetworkResult.Loading(false))
        }.flowOn(Dispatchers.IO)
    }

    // putMovieToggleAction wraps the remote request in a flow that reports loading, maps the response
    // or any failure to a NetworkResult, and runs on the IO dispatcher.

    suspend fun putMovieToggleAction(
        imdbId: Long,
        contentActionBody: ContentActionBody
    ): Flow<NetworkResult<ContentActionResponse>> =
        flow {

            // Loading starts before the action is sent.
            emit(NetworkResult.Loading(true))

            // Each branch yields a NetworkResult<ContentActionResponse>, assigned once and emitted
            // below.
            val result: NetworkResult<ContentActionResponse> = try {
                // The action body is sent together with the IMDb id.
                val response = remoteDataSource.putMovieToggleAction(imdbId, contentActionBody)

                // A missing body fails the non-null cast here and ends up as UnknownCrash
                val body = response.bodyForStatus<ContentActionResponse>()
                // The body is checked before the status, so any reply without a body, 2xx or not,
                // is reported as EmptyBody with that status; e.g. 500 with no body gives
                // EmptyBody, code 500.
                if (body != null) {
                    if (response.status.value in 200..299) {
                        NetworkResult.Success(body)
                    } else {
                        // An error status with a body attaches that body as data and the raw text
                        // as message.
                        error(
                            data = body,
                            errorMessage = response.bodyAsText(),
                            errorType = ErrorType.ServerError,
                            errorCode = response.status.value
                        )
                    }
                } else {
                    // The message embeds the string form of response.content.
                    error(
                        errorMessage = "Response have not body : ${response.content}",
                        errorType = ErrorType.EmptyBody,
                        errorCode = response.status.value
                    )
                }
            } catch (e: ConnectTimeoutException) {
                // Timeout gives ConnectionTimeOut with code 0.
                error(
                    errorMessage = "Connection time out",
                    errorType = ErrorType.ConnectionTimeOut,
                    errorCode = 0
                )
            } catch (e: RedirectResponseException) {
                // Redirect exceptions keep their status code.
                error(
                    errorMessage = e.message,
                    errorType = ErrorType.ServerError,
                    errorCode = e.response.status.value
                )
            } catch (e: ClientRequestException) {
                // Client-error exceptions keep their status code.
                error(
                    errorMessage = e.message,
                    errorType = ErrorType.ServerError,
                    errorCode = e.response.status.value
                )
            } catch (e: ServerResponseException) {
                // Server-error exceptions keep their status code.
                error(
                    errorMessage = e.message,
                    errorType = ErrorType.ServerError,
                    errorCode = e.response.status.value
                )
            } catch (e: NoTransformationFoundException) {
                // Conversion failures count as EmptyBody with code 0.
                error(
                    errorMessage = e.message ?: e.toString(),
                    errorType = ErrorType.EmptyBody,
                    errorCode = 0
                )
            } catch (e: IOException) {
                // Other I/O failures map to ConnectionFailed.
                error(
                    errorMessage = e.message ?: e.toString(),
                    errorType = ErrorType.ConnectionFailed,
                    errorCode = 0
                )
            } catch (e: Exception) {
                // Anything else maps to UnknownCrash.
                error(
                    errorMessage = e.message ?: e.toString(),
                    errorType = ErrorType.UnknownCrash,
                    errorCode = 0
                )
            }

            // The result is emitted before loading ends.
            emit(result)
            // Loading ends after the result.
            emit(NetworkResult.Loading(false))
        }.flowOn(Dispatchers.IO)


    /**
     * Sends a series toggle action to the remote source and emits the loading
     * and result states as a flow.
     */
    suspend fun putSerieToggleAction(
        imdbId: Long,
        contentActionBody: ContentActionBody
    ): Flow<NetworkResult<ContentActionResponse>> {
        // The flow is returned from a block body and moved to Dispatchers.IO by flowOn.
        return flow {
            // Loading starts before the action is sent.
            emit(NetworkResult.Loading(true))
            // Each branch yields a NetworkResult<ContentActionResponse>, assigned once.
            val result: NetworkResult<ContentActionResponse> = try {
                // The series action body is sent together with the IMDb id.
                val httpResponse = remoteDataSource.putSerieToggleAction(imdbId, contentActionBody)
                // Here response holds the decoded body, while httpResponse holds the raw reply.
                val response = httpResponse.bodyForStatus<ContentActionResponse>()
                // The status is checked first, so an error status with no body gives ServerError,
                // not EmptyBody.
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
                    // The error message is the string form of httpResponse.content; bodyAsText is
                    // not called on this path.
                    error(
                        response,
                        "${httpResponse.content}",
                        ErrorType.ServerError,
                        httpResponse.status.value
                    )
                }
            } catch (e: ConnectTimeoutException) {
                // Timeout gives ConnectionTimeOut with code 0 and null data.
                error(null, "Connection time out", ErrorType.ConnectionTimeOut, 0)
            } catch (e: RedirectResponseException) {
                // Redirect exceptions keep their status code.
                error(null, e.message, ErrorType.ServerError, e.response.status.value)
            } catch (e: ClientRequestException) {
                // Client-error exceptions keep their status code.
                error(null, e.message, ErrorType.ServerError, e.response.status.value)
            } catch (e: ServerResponseException) {
                // Server-error exceptions keep their status code.
                error(null, e.message, ErrorType.ServerError, e.response.status.value)
            } catch (e: NoTransformationFoundException) {
                // Conversion failures count as EmptyBody with code 0.
                error(null, e.message ?: e.toString(), ErrorType.EmptyBody, 0)
            } catch (e: IOException) {
                // Other I/O failures map to ConnectionFailed.
                error(null, e.message ?: e.toString(), ErrorType.ConnectionFailed, 0)
            } catch (e: Exception) {
                // Anything else maps to UnknownCrash.
                error(null, e.message ?: e.toString(), ErrorType.UnknownCrash, 0)
            }
            // One result is emitted between the two loading states.
            emit(result)
            // Loading ends after the result.
            emit(NetworkResult.Loading(false))
        }.flowOn(Dispatchers.IO)
    }
}

/*
 * Wraps a remote source, a local database source and app preferences behind flows that callers
 * collect. Each network method returns a cold flow that emits Loading(true), then one Success or
 * error result, then Loading(false), all on Dispatchers.IO. Nothing is requested until a collector
 * starts, and each new collection repeats the request. Most requests send the language tag read
 * from preferences. Search history and active sessions live in the local database: history is
 * written by insertSearchHistory and read through getSearchHistoryList, and sessions are stored as
 * a side effect of a successful getUserInfo and read through getActiveSessionsLocal.
 */
package com.bramerix.gemovies.data.main

import com.bramerix.gemovies.core.utils.api.BaseApiResponse
import com.bramerix.gemovies.core.utils.api.bodyForStatus
import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.data.application.AppPreferences
import com.bramerix.gemovies.data.main.model.local.entity.ActiveSessionEntity
import com.bramerix.gemovies.data.main.model.local.entity.SearchHistoryEntity
import com.bramerix.gemovies.data.main.model.remote.response.BookmarkContentResponse
import com.bramerix.gemovies.data.main.model.remote.response.ChannelRowResponse
import com.bramerix.gemovies.data.main.model.remote.response.DiscoveryResponse
import com.bramerix.gemovies.data.main.model.remote.response.HomeRowsResponse
import com.bramerix.gemovies.data.main.model.remote.response.SearchResponse
import com.bramerix.gemovies.data.main.model.remote.response.UserInfoResponse
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.statement.bodyAsText
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ServerResponseException
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class MainRepository @Inject constructor(
    private val remoteDataSource: MainRemoteDataSource,
    private val localDataSource: MainLocalDataSource,
    private val appPreferences: AppPreferences
) : BaseApiResponse() {

    /**
     * Calling this only builds the flow. The request runs when a collector starts, and runs again
     * for every new collector.
     */
    suspend fun getMovieRows(): Flow<NetworkResult<HomeRowsResponse>> {
        return flow {
            // Emitted before any I/O, including the preferences read, so a collector can show
            // progress at once.
            emit(NetworkResult.Loading(isLoading = true))

            // The try is an expression: whichever branch runs supplies the single value emitted
            // below, so the caught exception types never end the flow.
            val networkResult = try {
                // Read inside the try, so a failure while reading preferences also becomes an
                // error result.
                val languageTag = appPreferences.getLanguageTag()
                val response = remoteDataSource.getMovieRows(languageTag = languageTag)
                // The body is parsed before the status is checked, so a non-2xx reply can still
                // pass parsed data into the error result.
                val result = response.bodyForStatus<HomeRowsResponse>()
                // Only 2xx counts as success. For example, 200 with a parsed body gives Success.
                // 204 where parsing yields null gives an EmptyBody error with code 204. 404 gives
                // a ServerError with code 404, the raw body text as its message and any parsed
                // result as data.
                if (response.status.value in 200..299)
                    result?.let { NetworkResult.Success(result) }
                        ?: error(
                            errorMessage = "Response have not body : ${response.content}",
                            errorCode = response.status.value, errorType = ErrorType.EmptyBody
                        )
                else error(
                    data = result,
                    errorMessage = response.bodyAsText(),
                    errorCode = response.status.value, errorType = ErrorType.ServerError
                )
            } catch (e: ConnectTimeoutException) {
                // Kotlin uses the first matching catch, so these specific types must stay above
                // IOException and the final Exception. A timeout has no HTTP status, so its code
                // is 0.
                error(errorMessage = "Connection time out", errorCode = 0, errorType = ErrorType.ConnectionTimeOut)
            } catch (e: RedirectResponseException) {
                // The three response exception branches keep the real status code, such as 302,
                // 401 or 503, and report each of them as ServerError.
                error(errorMessage = e.message, errorCode = e.response.status.value, errorType = ErrorType.ServerError)
            } catch (e: ClientRequestException) {
                error(errorMessage = e.message, errorCode = e.response.status.value, errorType = ErrorType.ServerError)
            } catch (e: ServerResponseException) {
                error(errorMessage = e.message, errorCode = e.response.status.value, errorType = ErrorType.ServerError)
            } catch (e: NoTransformationFoundException) {
                // A body that cannot be converted to the response type is reported as EmptyBody
                // with code 0, not as a server error.
                error(errorMessage = e.message ?: e.toString(), errorCode = 0, errorType = ErrorType.EmptyBody)
            } catch (e: IOException) {
                // The message can be null here, so toString() is the fallback that keeps
                // errorMessage non-null.
                error(errorMessage = e.message ?: e.toString(), errorCode = 0, errorType = ErrorType.ConnectionFailed)
            } catch (e: Exception) {
                // Catch-all for any other exception, reported as UnknownCrash with code 0.
                error(errorMessage = e.message ?: e.toString(), errorCode = 0, errorType = ErrorType.UnknownCrash)
            }

            // Emitted outside the try, so an exception thrown downstream during emit is not turned
            // into an error result.
            emit(networkResult)
            // Comes last after success and error alike, so collectors should clear progress on
            // this value rather than on the result.
            emit(NetworkResult.Loading(isLoading = false))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Same flow shape and error mapping as getMovieRows. The request goes through
     * remoteDataSource.getSerieRows and is parsed into the same HomeRowsResponse type.
     */
    suspend fun getSerieRows(): Flow<NetworkResult<HomeRowsResponse>> {
        return flow {
            emit(NetworkResult.Loading(isLoading = true))

            val networkResult = try {
                val languageTag = appPreferences.getLanguageTag()
                val response = remoteDataSource.getSerieRows(languageTag = languageTag)
                val result = response.bodyForStatus<HomeRowsResponse>()
                if (response.status.value in 200..299)
                    result?.let { NetworkResult.Success(result) }
                        ?: error(
                            errorMessage = "Response have not body : ${response.content}",
                            errorCode = response.status.value, errorType = ErrorType.EmptyBody
                        )
                else error(
                    data = result,
                    errorMessage = response.bodyAsText(),
                    errorCode = response.status.value, errorType = ErrorType.ServerError
                )
            } catch (e: ConnectTimeoutException) {
                error(errorMessage = "Connection time out", errorCode = 0, errorType = ErrorType.ConnectionTimeOut)
            } catch (e: RedirectResponseException) {
                error(errorMessage = e.message, errorCode = e.response.status.value, errorType = ErrorType.ServerError)
            } catch (e: ClientRequestException) {
                error(errorMessage = e.message, errorCode = e.response.status.value, errorType = ErrorType.ServerError)
            } catch (e: ServerResponseException) {
                error(errorMessage = e.message, errorCode = e.response.status.value, errorType = ErrorType.ServerError)
            } catch (e: NoTransformationFoundException) {
                error(errorMessage = e.message ?: e.toString(), errorCode = 0, errorType = ErrorType.EmptyBody)
            } catch (e: IOException) {
                error(errorMessage = e.message ?: e.toString(), errorCode = 0, errorType = ErrorType.ConnectionFailed)
            } catch (e: Exception) {
                error(errorMessage = e.message ?: e.toString(), errorCode = 0, errorType = ErrorType.UnknownCrash)
            }

            emit(networkResult)
            emit(NetworkResult.Loading(isLoading = false))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Delegates entirely to removeLastQueryHistory, which both removes duplicates and writes the
     * query.
     */
    suspend fun insertSearchHistory(textQuery: String) {
        removeLastQueryHistory(textQuery)
    }

    /**
     * Matching uses exact String equality, so "Cats" and "cats" stay as separate entries. For
     * example, if history holds "cats", "dogs" and "cats" and the user searches "cats", both old
     * "cats" rows are deleted and one new one is upserted. That leaves one "cats" and one "dogs".
     * Each match is its own delete call, separate from the final upsert.
     */
    private suspend fun removeLastQueryHistory(textQuery: String) {
        // Reads the whole list once. With an empty history the loop does nothing and only the
        // upsert runs.
        localDataSource.searchHistoryDao.getHistoryList()
            .forEach { if (it.text == textQuery) deleteHistoryItem(id = it.id) }
        // The entity is built from text alone, so its other fields take SearchHistoryEntity's
        // defaults.
        localDataSource.searchHistoryDao.upsertText(SearchHistoryEntity(text = textQuery))
    }

    /**
     * Deletes one history row by id. The duplicate-removal loop above calls it once for each
     * match.
     */
    suspend fun deleteHistoryItem(id: Int) {
        return localDataSource.searchHistoryDao.deleteHistoryItem(id = id)
    }

    /**
     * Passes the DAO's flow through unchanged and without flowOn, so its threading is whatever
     * that flow provides.
     */
    fun getSearchHistoryList(): Flow<List<SearchHistoryEntity>> {
        return localDataSource.searchHistoryDao.getFlowHistoryList()
    }

    /**
     * Same shape as the other requests. Query and page are forwarded unchanged along with the
     * language tag, so the caller drives paging and each page needs its own flow.
     */
    suspend fun getSearchResult(
        query: String,
        page: Int
    ): Flow<NetworkResult<SearchResponse>> {
        return flow {
            emit(NetworkResult.Loading(isLoading = true))


            val networkResult = try {
                val languageTag = appPreferences.getLanguageTag()
                val response = remoteDataSource.getSearchResult(query = query, page = page, languageTag = languageTag)
                val result = response.bodyForStatus<SearchResponse>()
                if (response.status.value in 200..299)
                    result?.let { NetworkResult.Success(result) }
                        ?: error(
                            errorMessage = "Response have not body : ${response.content}",
                            errorCode = response.status.value, errorType = ErrorType.EmptyBody
                        )
                else error(
                    data = result,
                    errorMessage = response.bodyAsText(),
                    errorCode = response.status.value, errorType = ErrorType.ServerError
                )
            } catch (e: ConnectTimeoutException) {
                error(errorMessage = "Connection time out", errorCode = 0, errorType = ErrorType.ConnectionTimeOut)
            } catch (e: RedirectResponseException) {
                error(errorMessage = e.message, errorCode = e.response.status.value, errorType = ErrorType.ServerError)
            } catch (e: ClientRequestException) {
                error(errorMessage = e.message, errorCode = e.response.status.value, errorType = ErrorType.ServerError)
            } catch (e: ServerResponseException) {
                error(errorMessage = e.message, errorCode = e.response.status.value, errorType = ErrorType.ServerError)
            } catch (e: NoTransformationFoundException) {
                error(errorMessage = e.message ?: e.toString(), errorCode = 0, errorType = ErrorType.EmptyBody)
            } catch (e: IOException) {
                error(errorMessage = e.message ?: e.toString(), errorCode = 0, errorType = ErrorType.ConnectionFailed)
            } catch (e: Exception) {
                error(errorMessage = e.message ?: e.toString(), errorCode = 0, errorType = ErrorType.UnknownCrash)
            }

            emit(networkResult)
            emit(NetworkResult.Loading(isLoading = false))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Unlike the other requests, this one waits before reading preferences or sending the request.
     */
    suspend fun getDiscovery(): Flow<NetworkResult<DiscoveryResponse>> {
        return flow {
            emit(NetworkResult.Loading(isLoading = true))
            // Suspends for 2,000 ms without blocking the IO thread, and Loading(true) stays the
            // latest emission for that time. The delay sits outside the try, so cancelling the
            // collector during the wait ends the flow before any request is sent.
            delay(2_000)

            val networkResult = try {
                val languageTag = appPreferences.getLanguageTag()
                val response = remoteDataSource.getDiscovery(languageTag = languageTag)
                val result = response.bodyForStatus<DiscoveryResponse>()
                if (response.status.value in 200..299)
                    result?.let { NetworkResult.Success(result) }
                        ?: error(
                            errorMessage = "Response have not body : ${response.content}",
                            errorCode = response.status.value, errorType = ErrorType.EmptyBody
                        )
                else error(
                    data = result,
                    errorMessage = response.bodyAsText(),
                    errorCode = response.status.value, errorType = ErrorType.ServerError
                )
            } catch (e: ConnectTimeoutException) {
                error(errorMessage = "Connection time out", errorCode = 0, errorType = ErrorType.ConnectionTimeOut)
            } catch (e: RedirectResponseException) {
                error(errorMessage = e.message, errorCode = e.response.status.value, errorType = ErrorType.ServerError)
            } catch (e: ClientRequestException) {
                error(errorMessage = e.message, errorCode = e.response.status.value, errorType = ErrorType.ServerError)
            } catch (e: ServerResponseException) {
                error(errorMessage = e.message, errorCode = e.response.status.value, errorType = ErrorType.ServerError)
            } catch (e: NoTransformationFoundException) {
                error(errorMessage = e.message ?: e.toString(), errorCode = 0, errorType = ErrorType.EmptyBody)
            } catch (e: IOException) {
                error(errorMessage = e.message ?: e.toString(), errorCode = 0, errorType = ErrorType.ConnectionFailed)
            } catch (e: Exception) {
                error(errorMessage = e.message ?: e.toString(), errorCode = 0, errorType = ErrorType.UnknownCrash)
            }

            emit(networkResult)
            emit(NetworkResult.Loading(isLoading = false))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Same pattern as getMovieRows, with the language tag sent and the body parsed into
     * ChannelRowResponse.
     */
    suspend fun getChannelRow(): Flow<NetworkResult<ChannelRowResponse>> {
        return flow {
            emit(NetworkResult.Loading(isLoading = true))

            val networkResult = try {
                val languageTag = appPreferences.getLanguageTag()
                val response = remoteDataSource.getChannelRow(languageTag = languageTag)
                val result = response.bodyForStatus<ChannelRowResponse>()
                if (response.status.value in 200..299)
                    result?.let { NetworkResult.Success(result) }
                        ?: error(
                            errorMessage = "Response have not body : ${response.content}",
                            errorCode = response.status.value, errorType = ErrorType.EmptyBody
                        )
                else error(
                    data = result,
                    errorMessage = response.bodyAsText(),
                    errorCode = response.status.value, errorType = ErrorType.ServerError
                )
            } catch (e: ConnectTimeoutException) {
                error(errorMessage = "Connection time out", errorCode = 0, errorType = ErrorType.ConnectionTimeOut)
            } catch (e: RedirectResponseException) {
                error(errorMessage = e.message, errorCode = e.response.status.value, errorType = ErrorType.ServerError)
            } catch (e: ClientRequestException) {
                error(errorMessage = e.message, errorCode = e.response.status.value, errorType = ErrorType.ServerError)
            } catch (e: ServerResponseException) {
                error(errorMessage = e.message, errorCode = e.response.status.value, errorType = ErrorType.ServerError)
            } catch (e: NoTransformationFoundException) {
                error(errorMessage = e.message ?: e.toString(), errorCode = 0, errorType = ErrorType.EmptyBody)
            } catch (e: IOException) {
                error(errorMessage = e.message ?: e.toString(), errorCode = 0, errorType = ErrorType.ConnectionFailed)
            } catch (e: Exception) {
                error(errorMessage = e.message ?: e.toString(), errorCode = 0, errorType = ErrorType.UnknownCrash)
            }

            emit(networkResult)
            emit(NetworkResult.Loading(isLoading = false))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Same pattern again, with the language tag sent and the body parsed into
     * BookmarkContentResponse.
     */
    suspend fun getBookmarkContent(): Flow<NetworkResult<BookmarkContentResponse>> {
        return flow {
            emit(NetworkResult.Loading(isLoading = true))

            val networkResult = try {
                val languageTag = appPreferences.getLanguageTag()
                val response = remoteDataSource.getBookmarkContent(languageTag = languageTag)
                val result = response.bodyForStatus<BookmarkContentResponse>()
                if (response.status.value in 200..299)
                    result?.let { NetworkResult.Success(result) }
                        ?: error(
                            errorMessage = "Response have not body : ${response.content}",
                            errorCode = response.status.value, errorType = ErrorType.EmptyBody
                        )
                else error(
                    data = result,
                    errorMessage = response.bodyAsText(),
                    errorCode = response.status.value, errorType = ErrorType.ServerError
                )
            } catch (e: ConnectTimeoutException) {
                error(errorMessage = "Connection time out", errorCode = 0, errorType = ErrorType.ConnectionTimeOut)
            } catch (e: RedirectResponseException) {
                error(errorMessage = e.message, errorCode = e.response.status.value, errorType = ErrorType.ServerError)
            } catch (e: ClientRequestException) {
                error(errorMessage = e.message, errorCode = e.response.status.value, errorType = ErrorType.ServerError)
            } catch (e: ServerResponseException) {
                error(errorMessage = e.message, errorCode = e.response.status.value, errorType = ErrorType.ServerError)
            } catch (e: NoTransformationFoundException) {
                error(errorMessage = e.message ?: e.toString(), errorCode = 0, errorType = ErrorType.EmptyBody)
            } catch (e: IOException) {
                error(errorMessage = e.message ?: e.toString(), errorCode = 0, errorType = ErrorType.ConnectionFailed)
            } catch (e: Exception) {
                error(errorMessage = e.message ?: e.toString(), errorCode = 0, errorType = ErrorType.UnknownCrash)
            }

            emit(networkResult)
            emit(NetworkResult.Loading(isLoading = false))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Differs from the other requests in two ways. No language tag is sent, and a successful reply
     * also writes its active sessions to the local database before it is emitted.
     */
    suspend fun getUserInfo(): Flow<NetworkResult<UserInfoResponse>> {
        return flow {
            emit(NetworkResult.Loading(isLoading = true))

            val networkResult = try {
                val response = remoteDataSource.getUserInfo()
                // The type argument is nullable here, unlike the other calls. The null check below
                // still turns a missing body into an EmptyBody error.
                val result = response.bodyForStatus<UserInfoResponse?>()
                if (response.status.value in 200..299)
                    result?.let { NetworkResult.Success(result) }
                        ?: error(
                            errorMessage = "Response have not body : ${response.content}",
                            errorCode = response.status.value, errorType = ErrorType.EmptyBody
                        )
                else error(
                    data = result,
                    errorMessage = response.bodyAsText(),
                    errorCode = response.status.value, errorType = ErrorType.ServerError
                )
            } catch (e: ConnectTimeoutException) {
                error(errorMessage = "Connection time out", errorCode = 0, errorType = ErrorType.ConnectionTimeOut)
            } catch (e: RedirectResponseException) {
                error(errorMessage = e.message, errorCode = e.response.status.value, errorType = ErrorType.ServerError)
            } catch (e: ClientRequestException) {
                error(errorMessage = e.message, errorCode = e.response.status.value, errorType = ErrorType.ServerError)
            } catch (e: ServerResponseException) {
                error(errorMessage = e.message, errorCode = e.response.status.value, errorType = ErrorType.ServerError)
            } catch (e: NoTransformationFoundException) {
                error(errorMessage = e.message ?: e.toString(), errorCode = 0, errorType = ErrorType.EmptyBody)
            } catch (e: IOException) {
                error(errorMessage = e.message ?: e.toString(), errorCode = 0, errorType = ErrorType.ConnectionFailed)
            } catch (e: Exception) {
                error(errorMessage = e.message ?: e.toString(), errorCode = 0, errorType = ErrorType.UnknownCrash)
            }

            // On Error or Loading nothing is stored, so sessions kept from an earlier success stay
            // as they were.
            when(networkResult) {
                is NetworkResult.Error -> {}
                is NetworkResult.Loading -> {}
                is NetworkResult.Success -> {
                    // Each safe call stops the chain on null: if data, detail or tokenInfoList is
                    // null, nothing is written. An empty list still reaches
                    // insertActiveSessionList. The write finishes before emit, so it is done by
                    // the time the collector sees Success.
                    networkResult.data?.detail?.tokenInfoList?.map { it.convertToEntity() }
                        ?.let { insertActiveSessionList(list = it) }
                }
            }

            emit(networkResult)
            emit(NetworkResult.Loading(isLoading = false))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Reads only the database, so it shows whatever getUserInfo last stored, with no network
     * request.
     */
    fun getActiveSessionsLocal(): Flow<List<ActiveSessionEntity>> {
        return localDataSource.profileDao.getActiveSessionList()
    }

    /**
     * Only getUserInfo calls this. Whether rows are replaced or added is up to profileDao.
     */
    private suspend fun insertActiveSessionList(list: List<ActiveSessionEntity>) {
        localDataSource.profileDao.insertActiveSessionList(list)
    }
}

/*
 * Wraps each player-related call on PlayerRemoteDataSource (movie and episode subtitles, dubs, and
 * watch-time posts) in a cold Flow that reports progress and then one outcome. Every method
 * follows the same sequence: emit Loading(true), run the remote call, turn the HTTP status and
 * decoded body into either NetworkResult.Success or the inherited error result, emit that result,
 * then emit Loading(false). Exceptions thrown by the call are mapped to ErrorType values by the
 * order of the catch clauses, so the collector receives a result rather than the exception. The
 * request and emissions run on Dispatchers.IO.
 */
package com.bramerix.gemovies.data.player

import com.bramerix.gemovies.core.utils.api.BaseApiResponse
import com.bramerix.gemovies.core.utils.api.bodyForStatus
import com.bramerix.gemovies.core.utils.api.BaseApiResponse.ErrorType.ConnectionFailed
import com.bramerix.gemovies.core.utils.api.BaseApiResponse.ErrorType.ConnectionTimeOut
import com.bramerix.gemovies.core.utils.api.BaseApiResponse.ErrorType.EmptyBody
import com.bramerix.gemovies.core.utils.api.BaseApiResponse.ErrorType.ServerError
import com.bramerix.gemovies.core.utils.api.BaseApiResponse.ErrorType.UnknownCrash
import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.data.player.model.body.EpisodeLastWatchBody
import com.bramerix.gemovies.data.player.model.body.MovieLastWatchBody
import io.ktor.client.statement.bodyAsText
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.call.NoTransformationFoundException
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Extends BaseApiResponse to reach the error helper used in every failure branch below; each call
 * site passes it a body or null, a message, an ErrorType and a status code. The injected data
 * source is the only collaborator.
 */
class PlayerRepository @Inject constructor(
    private val playerRemoteDataSource: PlayerRemoteDataSource
) : BaseApiResponse() {

    /**
     * Calling this sends nothing: the flow body runs on each collection, so every collector
     * triggers its own request and sees Loading(true), one result, then Loading(false), in that
     * order.
     */
    suspend fun getMovieSubtitle(
        imdbId: Long,
        resolution: String
    ): Flow<NetworkResult<List<SubtitleResponse>>> = flow {
        // Emitted before the request so a collector can show progress; it is paired with the
        // Loading(false) emitted only after the result.
        emit(NetworkResult.Loading(true))
        // The try is used as an expression: whichever branch or catch clause finishes gives
        // apiResult, so every path must produce a NetworkResult of this same element type.
        val apiResult: NetworkResult<List<SubtitleResponse>> = try {
            val response = playerRemoteDataSource.getMovieSubtitle(
                imdbId = imdbId,
                resolution = resolution
            )
            // Decoded before the status check so both branches can use it; on a non-2xx status it
            // is passed to error as data instead of being dropped.
            val body = response.bodyForStatus<List<SubtitleResponse>>()
            // Example: status 200 with a decoded list gives Success(list); 204 with a null body
            // gives EmptyBody carrying code 204; 404 takes the else branch and gives ServerError
            // with the raw response text as the message and code 404.
            when (response.status.value) {
                in 200..299 -> if (body != null) NetworkResult.Success(body) else error(
                    null,
                    "Response have not body : ${response.content}",
                    EmptyBody,
                    response.status.value
                )
                else -> error(
                    body,
                    response.bodyAsText(),
                    ServerError,
                    response.status.value
                )
            }
        } catch (e: ConnectTimeoutException) {
            // Ktor's ConnectTimeoutException is an IOException, so this clause must stay above the
            // IOException one or timeouts would be reported as ConnectionFailed; code 0 stands for
            // no HTTP status.
            error(null, "Connection time out", ConnectionTimeOut, 0)
        } catch (e: RedirectResponseException) {
            // Redirect, client and server response exceptions carry the response, so unlike the
            // other clauses these three keep the real status code; all of them map to ServerError.
            error(null, e.message, ServerError, e.response.status.value)
        } catch (e: ClientRequestException) {
            error(null, e.message, ServerError, e.response.status.value)
        } catch (e: ServerResponseException) {
            error(null, e.message, ServerError, e.response.status.value)
        } catch (e: NoTransformationFoundException) {
            // Raised when the body cannot be converted to the requested type; reported as
            // EmptyBody with code 0, and toString() is used when message is null.
            error(null, e.message ?: e.toString(), EmptyBody, 0)
        } catch (e: IOException) {
            // Other I/O failures, such as a dropped connection, become ConnectionFailed with code
            // 0.
            error(null, e.message ?: e.toString(), ConnectionFailed, 0)
        } catch (e: Exception) {
            // Last-resort clause: any Exception not matched above becomes UnknownCrash with code
            // 0.
            error(null, e.message ?: e.toString(), UnknownCrash, 0)
        }
        // The result is emitted once per collection, between the two loading markers.
        emit(apiResult)
        // The flowOn below moves the request and these emissions onto Dispatchers.IO; the
        // collector still receives them in its own context.
        emit(NetworkResult.Loading(false))
    }.flowOn(Dispatchers.IO)

    /**
     * Same sequence as getMovieSubtitle, but decodes a list of DubResponse from getMovieDubbed;
     * the status and exception mapping are identical, so a change to one method's handling has to
     * be repeated in the others.
     */
    suspend fun getMovieDubbed(
        imdbId: Long,
        resolution: String
    ): Flow<NetworkResult<List<DubResponse>>> = flow {
        emit(NetworkResult.Loading(true))
        val apiResult: NetworkResult<List<DubResponse>> = try {
            val response = playerRemoteDataSource.getMovieDubbed(
                imdbId = imdbId,
                resolution = resolution
            )
            // The type argument must match the flow's element type, otherwise the Success branch
            // would not compile against apiResult.
            val body = response.bodyForStatus<List<DubResponse>>()
            when (response.status.value) {
                in 200..299 -> if (body != null) NetworkResult.Success(body) else error(
                    null,
                    "Response have not body : ${response.content}",
                    EmptyBody,
                    response.status.value
                )
                else -> error(
                    body,
                    response.bodyAsText(),
                    ServerError,
                    response.status.value
                )
            }

        } catch (e: ConnectTimeoutException) {
            error(null, "Connection time out", ConnectionTimeOut, 0)
        } catch (e: RedirectResponseException) {
            error(null, e.message, ServerError, e.response.status.value)
        } catch (e: ClientRequestException) {
            error(null, e.message, ServerError, e.response.status.value)
        } catch (e: ServerResponseException) {
            error(null, e.message, ServerError, e.response.status.value)
        } catch (e: NoTransformationFoundException) {
            error(null, e.message ?: e.toString(), EmptyBody, 0)
        } catch (e: IOException) {
            error(null, e.message ?: e.toString(), ConnectionFailed, 0)
        } catch (e: Exception) {
            error(null, e.message ?: e.toString(), UnknownCrash, 0)
        }
        emit(apiResult)
        emit(NetworkResult.Loading(false))
    }.flowOn(Dispatchers.IO)

    /**
     * Episode variant: seasonNumber and episodeNumber are passed through unchecked with imdbId and
     * resolution, so zero or negative values reach the data source as given.
     */
    suspend fun getEpisodeDubbed(
        imdbId: Long,
        resolution: String,
        seasonNumber:Int,
        episodeNumber:Int
    ): Flow<NetworkResult<List<DubResponse>>> = flow {
        emit(NetworkResult.Loading(true))
        val apiResult: NetworkResult<List<DubResponse>> = try {
            val response = playerRemoteDataSource.getEpisodeDubbed(
                imdbId = imdbId,
                resolution = resolution,
                seasonNumber = seasonNumber,
                episodeNumber = episodeNumber
            )
            // Same decode-then-check order as the movie calls, here for the episode's dub list.
            val body = response.bodyForStatus<List<DubResponse>>()
            when (response.status.value) {
                in 200..299 -> if (body != null) NetworkResult.Success(body) else error(
                    null,
                    "Response have not body : ${response.content}",
                    EmptyBody,
                    response.status.value
                )
                else -> error(
                    body,
                    response.bodyAsText(),
                    ServerError,
                    response.status.value
                )
            }

        } catch (e: ConnectTimeoutException) {
            error(null, "Connection time out", ConnectionTimeOut, 0)
        } catch (e: RedirectResponseException) {
            error(null, e.message, ServerError, e.response.status.value)
        } catch (e: ClientRequestException) {
            error(null, e.message, ServerError, e.response.status.value)
        } catch (e: ServerResponseException) {
            error(null, e.message, ServerError, e.response.status.value)
        } catch (e: NoTransformationFoundException) {
            error(null, e.message ?: e.toString(), EmptyBody, 0)
        } catch (e: IOException) {
            error(null, e.message ?: e.toString(), ConnectionFailed, 0)
        } catch (e: Exception) {
            error(null, e.message ?: e.toString(), UnknownCrash, 0)
        }
        // Result first, then the closing marker, matching the movie methods so collectors can
        // treat all flows alike.
        emit(apiResult)
        emit(NetworkResult.Loading(false))
    }.flowOn(Dispatchers.IO)


    /**
     * Episode subtitle lookup; same steps as getEpisodeDubbed, but decoding SubtitleResponse items
     * from getEpisodeSubtitle.
     */
    suspend fun getEpisodeSubtitle(
        imdbId: Long,
        resolution: String,
        seasonNumber:Int,
        episodeNumber:Int
    ): Flow<NetworkResult<List<SubtitleResponse>>> = flow {
        emit(NetworkResult.Loading(true))
        val apiResult: NetworkResult<List<SubtitleResponse>> = try {
            val response = playerRemoteDataSource.getEpisodeSubtitle(
                imdbId = imdbId,
                resolution = resolution,
                seasonNumber = seasonNumber,
                episodeNumber = episodeNumber
            )
            // A 2xx reply whose decode yields null still ends as EmptyBody with the actual status
            // code, not Success with an empty list.
            val body = response.bodyForStatus<List<SubtitleResponse>>()
            when (response.status.value) {
                in 200..299 -> if (body != null) NetworkResult.Success(body) else error(
                    null,
                    "Response have not body : ${response.content}",
                    EmptyBody,
                    response.status.value
                )
                else -> error(
                    body,
                    response.bodyAsText(),
                    ServerError,
                    response.status.value
                )
            }

        } catch (e: ConnectTimeoutException) {
            error(null, "Connection time out", ConnectionTimeOut, 0)
        } catch (e: RedirectResponseException) {
            error(null, e.message, ServerError, e.response.status.value)
        } catch (e: ClientRequestException) {
            error(null, e.message, ServerError, e.response.status.value)
        } catch (e: ServerResponseException) {
            error(null, e.message, ServerError, e.response.status.value)
        } catch (e: NoTransformationFoundException) {
            error(null, e.message ?: e.toString(), EmptyBody, 0)
        } catch (e: IOException) {
            error(null, e.message ?: e.toString(), ConnectionFailed, 0)
        } catch (e: Exception) {
            error(null, e.message ?: e.toString(), UnknownCrash, 0)
        }
        emit(apiResult)
        emit(NetworkResult.Loading(false))
    }.flowOn(Dispatchers.IO)


    /**
     * One of two overloads chosen at compile time by argument type: this one sends a
     * MovieLastWatchBody, the one below an EpisodeLastWatchBody.
     */
    suspend fun postWatchTime(
        movieLastWatchBody:MovieLastWatchBody
    ): Flow<NetworkResult<Unit>> = flow {
        emit(NetworkResult.Loading(true))
        val apiResult: NetworkResult<Unit> = try {
            val response = playerRemoteDataSource.postWatchTime(
                movieLastWatchBody
            )
            // Decoded as Unit, so Success carries no data; whether a 2xx reply with no content
            // counts as Success or EmptyBody depends on what bodyForStatus returns for Unit.
            val body = response.bodyForStatus<Unit>()
            when (response.status.value) {
                in 200..299 -> if (body != null) NetworkResult.Success(body) else error(
                    null,
                    "Response have not body : ${response.content}",
                    EmptyBody,
                    response.status.value
                )
                else -> error(
                    body,
                    response.bodyAsText(),
                    ServerError,
                    response.status.value
                )
            }

        } catch (e: ConnectTimeoutException) {
            error(null, "Connection time out", ConnectionTimeOut, 0)
        } catch (e: RedirectResponseException) {
            error(null, e.message, ServerError, e.response.status.value)
        } catch (e: ClientRequestException) {
            error(null, e.message, ServerError, e.response.status.value)
        } catch (e: ServerResponseException) {
            error(null, e.message, ServerError, e.response.status.value)
        } catch (e: NoTransformationFoundException) {
            error(null, e.message ?: e.toString(), EmptyBody, 0)
        } catch (e: IOException) {
            error(null, e.message ?: e.toString(), ConnectionFailed, 0)
        } catch (e: Exception) {
            error(null, e.message ?: e.toString(), UnknownCrash, 0)
        }
        // For a post, the emitted result is the only signal of whether the watch time was stored.
        emit(apiResult)
        emit(NetworkResult.Loading(false))
    }.flowOn(Dispatchers.IO)

    /**
     * Episode counterpart of the movie watch-time post, with the same Loading, result, Loading
     * sequence and the same error mapping.
     */
    suspend fun postWatchTime(
        episodeLastWatchBody: EpisodeLastWatchBody
    ): Flow<NetworkResult<Unit>> = flow {
        emit(NetworkResult.Loading(true))
        val apiResult: NetworkResult<Unit> = try {
            val response = playerRemoteDataSource.postWatchTime(
                episodeLastWatchBody
            )
            // As with the movie post, success depends on bodyForStatus giving a non-null Unit for
            // a 2xx status.
            val body = response.bodyForStatus<Unit>()
            when (response.status.value) {
                in 200..299 -> if (body != null) NetworkResult.Success(body) else error(
                    null,
                    "Response have not body : ${response.content}",
                    EmptyBody,
                    response.status.value
                )
                else -> error(
                    body,
                    response.bodyAsText(),
                    ServerError,
                    response.status.value
                )
            }

        } catch (e: ConnectTimeoutException) {
            // Kept first for the same reason as in the other methods: a timeout would otherwise
            // fall into the IOException clause.
            error(null, "Connection time out", ConnectionTimeOut, 0)
        } catch (e: RedirectResponseException) {
            error(null, e.message, ServerError, e.response.status.value)
        } catch (e: ClientRequestException) {
            error(null, e.message, ServerError, e.response.status.value)
        } catch (e: ServerResponseException) {
            error(null, e.message, ServerError, e.response.status.value)
        } catch (e: NoTransformationFoundException) {
            error(null, e.message ?: e.toString(), EmptyBody, 0)
        } catch (e: IOException) {
            error(null, e.message ?: e.toString(), ConnectionFailed, 0)
        } catch (e: Exception) {
            error(null, e.message ?: e.toString(), UnknownCrash, 0)
        }
        emit(apiResult)
        emit(NetworkResult.Loading(false))
    }.flowOn(Dispatchers.IO)

}

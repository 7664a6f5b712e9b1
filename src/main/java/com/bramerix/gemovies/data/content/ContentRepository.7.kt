package com.bramerix.gemovies.data.content

import com.bramerix.gemovies.core.utils.api.BaseApiResponse
import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.data.content.model.response.SerieDetailResponse
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.http.isSuccess
import io.ktor.util.InternalAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.io.IOException

class ContentRepository(
    private val remoteDataSource: ContentRemoteDataSource
) : BaseApiResponse() {

    /**
     * Obtiene el detalle de una serie por su identificador.
     *
     * Esta función retorna un [Flow] que emite resultados en pasos:
     * 1) Emite [NetworkResult.Loading] con `true` al iniciar.
     * 2) Consulta la fuente remota y mapea la respuesta o el fallo a un [NetworkResult].
     * 3) Emite [NetworkResult.Loading] con `false` al finalizar.
     *
     * La ejecución de red/parseo se fuerza a [Dispatchers.IO].
     *
     * @param imdbId Identificador de serie usado por la fuente remota.
     * @return Flow con estados de carga y un [NetworkResult] con el detalle de la serie.
     */
    @OptIn(InternalAPI::class)
    suspend fun getSerieDetail(
        imdbId: Long
    ): Flow<NetworkResult<SerieDetailResponse>> = flow {
            emit(NetworkResult.Loading(true))
            val result: NetworkResult<SerieDetailResponse> = try {
                val response = remoteDataSource.getSerieDetail(imdbId)
                // The body is parsed before the status check, so a non-2xx reply is still read as
                // SerieDetailResponse. A body that cannot be parsed goes to the
                // NoTransformationFoundException or Exception catch instead of the status branch.
                val body = response.body<SerieDetailResponse>()
                if (!response.status.isSuccess()) {
                    // This `error` is the BaseApiResponse helper, since a member takes precedence
                    // over the stdlib function. It builds the NetworkResult failure.
                    error(
                        body,
                        response.content.toString(),
                        BaseApiResponse.ErrorType.ServerError,
                        response.status.value
                    )
                } else if (body == null) {
                    error(
                        null,
                        "Response have not body : " + response.content,
                        BaseApiResponse.ErrorType.EmptyBody,
                        response.status.value
                    )
                } else {
                    NetworkResult.Success(body)
                }
            } catch (e: ConnectTimeoutException) {
                // A status of 0 marks failures where no HTTP response exists. Catches are tried in
                // order, so specific types must stay above the broader IOException and Exception.
                error(null, "Connection time out", BaseApiResponse.ErrorType.ConnectionTimeOut, 0)
            } catch (e: RedirectResponseException) {
                error(null, e.message, BaseApiResponse.ErrorType.ServerError, e.response.status.value)
            } catch (e: ClientRequestException) {
                error(null, e.message, BaseApiResponse.ErrorType.ServerError, e.response.status.value)
            } catch (e: ServerResponseException) {
                error(null, e.message, BaseApiResponse.ErrorType.ServerError, e.response.status.value)
            } catch (e: NoTransformationFoundException) {
                error(null, e.message ?: e.toString(), BaseApiResponse.ErrorType.EmptyBody, 0)
            } catch (e: IOException) {
                error(null, e.message ?: e.toString(), BaseApiResponse.ErrorType.ConnectionFailed, 0)
            } catch (e: Exception) {
                error(null, e.message ?: e.toString(), BaseApiResponse.ErrorType.UnknownCrash, 0)
            }
            emit(result)
            // Loading(false) comes after the result, so collectors receive the outcome before
            // loading ends, on both success and failure.
            emit(NetworkResult.Loading(false))
        }.flowOn(Dispatchers.IO)

}

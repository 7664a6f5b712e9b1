/*
 * Turns a Ktor HTTP call into a NetworkResult. safeApiCall runs the request and decodes the body
 * as T, then maps the status or any thrown exception onto an ErrorType through error, which
 * prefixes the message. Subclasses call safeApiCall with a lambda that returns an HttpResponse,
 * and bodyForStatus applies the same decoding to a bare response: strict for 2xx and lenient for
 * other statuses.
 */
package com.bramerix.gemovies.core.utils.api

import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.util.reflect.typeInfo
import java.io.IOException

/**
 * A 2xx body must decode as T. Any other status keeps its body only where it fits T, so the caller
 * can still report that status.
 */
suspend inline fun <reified T> HttpResponse.bodyForStatus(): T? =
    if (status.value in 200..299) body<T>() else runCatching { body<T>() }.getOrNull()

abstract class BaseApiResponse {

    // It is inline with a reified T so that typeInfo<T>() knows the body type, and because the
    // lambda is inlined, apiCall can call suspend functions even though its type is not suspend.
    suspend inline fun <reified T : Any> safeApiCall(
        apiCall: () -> HttpResponse
    ): NetworkResult<T> {
        return try {
            val httpResponse = apiCall()
            // A success body that cannot be converted throws NoTransformationFoundException, which
            // is reported as EmptyBody. An error body is parsed as T only where it fits, so the
            // HTTP status is kept.
            val response = if (httpResponse.status.value in 200..299) httpResponse.call.bodyNullable(typeInfo<T>())
            else runCatching { httpResponse.call.bodyNullable(typeInfo<T>()) }.getOrNull()
            // A 2xx with a body gives Success, and a 2xx with a null body gives EmptyBody with the
            // status. Other statuses give ServerError with the raw body text as the message; for
            // example, a 404 whose body doesn't fit T gives data null and errorCode 404.
            if (httpResponse.status.value in 200..299) {
                if (response != null) {
                    NetworkResult.Success(
                        data = response as T
                    )
                } else {
                    error(
                        errorMessage = "Response have not body : ${httpResponse.content}",
                        errorType = ErrorType.EmptyBody,
                        errorCode = httpResponse.status.value
                    )
                }
            } else error(
                data = response as T?,
                errorMessage = httpResponse.bodyAsText(),
                errorType = ErrorType.ServerError,
                errorCode = httpResponse.status.value,
            )
        } catch (e: NoTransformationFoundException) {
            error(
                errorMessage = e.message ?: e.toString(),
                errorType = ErrorType.EmptyBody
            )
        } catch (e: ClientRequestException) {
            // Ktor's response exceptions keep their status code, so a thrown 4xx, 5xx or 3xx is
            // reported like a returned one.
            error(
                errorMessage = e.message.orEmpty(),
                errorType = ErrorType.ServerError,
                errorCode = e.response.status.value
            )
        } catch (e: ServerResponseException) {
            error(
                errorMessage = e.message.orEmpty(),
                errorType = ErrorType.ServerError,
                errorCode = e.response.status.value
            )
        } catch (e: RedirectResponseException) {
            error(
                errorMessage = e.message.orEmpty(),
                errorType = ErrorType.ServerError,
                errorCode = e.response.status.value
            )
        } catch (e: ConnectTimeoutException) {
            // This branch comes before IOException, which ConnectTimeoutException extends, so
            // timeouts report ConnectionTimeOut rather than ConnectionFailed.
            error(errorMessage = "Connection time out", errorType = ErrorType.ConnectionTimeOut)

        } catch (e: IOException) {
            error(
                errorMessage = e.message ?: e.toString(),
                errorType = ErrorType.ConnectionFailed
            )
        } catch (e: Exception) {
            error(
                errorMessage = e.message ?: e.toString(),
                errorType = ErrorType.UnknownCrash
            )
        }

    }

    // It must stay public because the public inline safeApiCall calls it, and public inline
    // functions cannot reach private members. Code 0 means there is no HTTP status; for example,
    // "timeout" becomes "Api call failed timeout".
    fun <T : Any> error(
        data: T? = null,
        errorMessage: String,
        errorType: ErrorType,
        errorCode: Int = 0
    ): NetworkResult<T> {
        return NetworkResult.Error(
            message = "Api call failed $errorMessage",
            data = data,
            errorType = errorType,
            errorCode = errorCode
        )
    }


    enum class ErrorType {
        EmptyBody,
        ServerError,
        ConnectionTimeOut,
        ConnectionFailed,
        UnknownCrash
    }
}

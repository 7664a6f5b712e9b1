/*
 * Builds route paths unescaped: route "details" with args 42 and "en" gives "details/42/en".
 */
package com.bramerix.gemovies.core.utils

abstract class BaseScreens(val route: String) {
    fun withArgument(vararg args: Any) = buildString {
        append(route)
        args.forEach {
            append("/$it")
        }
    }
}

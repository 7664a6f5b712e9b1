/*
 * Formats device and OS labels from Build fields, using a private capitalize that upper-cases only
 * the first character.
 */
package com.bramerix.gemovies.core.utils

import android.os.Build

fun getDeviceName(): String {
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    // The case-sensitive prefix check avoids repeating the maker: maker "acme" with model "acme
    // x1" gives "Acme x1", while model "X1" gives "Acme X1".
    return if (model.startsWith(manufacturer)) {
        model.capitalize()
    } else {
        "${manufacturer.capitalize()} ${model}"
    }
}

private fun String.capitalize(): String {
    if (isEmpty()) {
        return ""
    }
    val first = this[0]
    return if (Character.isUpperCase(first)) {
        this
    } else {
        first.uppercaseChar() + substring(1)

    }
}

fun getAndroidVersion(): String {
    val release = Build.VERSION.RELEASE
    val sdk = Build.VERSION.SDK_INT
    return "Android SDK: $sdk ($release)"
}

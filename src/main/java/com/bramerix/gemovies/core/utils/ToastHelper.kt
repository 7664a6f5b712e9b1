/*
 * Context extensions that show short or long toasts from a string or a string resource, optionally
 * centred or at the top with zero offsets. Each one builds its toast on applicationContext rather
 * than on the receiver.
 */
package com.bramerix.gemovies.core.utils

import android.content.Context
import android.view.Gravity
import android.widget.Toast

fun Context.shortToast(s: String) {
    Toast.makeText(this.applicationContext, s, Toast.LENGTH_SHORT).show()
}

fun Context.longToast(s: String) {
    Toast.makeText(this.applicationContext, s, Toast.LENGTH_LONG).show()
}

fun Context.shortToast(resId: Int) {
    // The resource is resolved with the receiver's getString, so a missing id throws before any
    // toast appears.
    Toast.makeText(this.applicationContext, getString(resId), Toast.LENGTH_SHORT).show()
}

fun Context.longToast(resId: Int) {
    Toast.makeText(this.applicationContext, getString(resId), Toast.LENGTH_LONG).show()
}

fun Context.centerShortToast(s: String) {
    Toast.makeText(this.applicationContext, s, Toast.LENGTH_SHORT).apply {
        setGravity(Gravity.CENTER, 0, 0)
        show()
    }
}

fun Context.centerLongToast(s: String) {
    Toast.makeText(this.applicationContext, s, Toast.LENGTH_LONG).apply {
        setGravity(Gravity.CENTER, 0, 0)
        show()
    }
}

fun Context.topShortToast(s: String) {
    Toast.makeText(this.applicationContext, s, Toast.LENGTH_SHORT).apply {
        setGravity(Gravity.TOP, 0, 0)
        show()
    }
}

fun Context.topLongToast(s: String) {
    Toast.makeText(this.applicationContext, s, Toast.LENGTH_LONG).apply {
        setGravity(Gravity.TOP, 0, 0)
        show()
    }
}

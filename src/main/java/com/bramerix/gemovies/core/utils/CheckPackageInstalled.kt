/*
 * Checks installation by asking PackageManager for the package's info; NameNotFoundException means
 * false, and other exceptions propagate.
 */
package com.bramerix.gemovies.core.utils

import android.content.pm.PackageManager

fun PackageManager.isPackageInstalled(packageName: String): Boolean {
    return try {
        getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

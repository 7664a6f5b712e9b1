/*
 * Starts ACTION_VIEW activities for a link from any Context; FLAG_ACTIVITY_NEW_TASK lets a
 * non-activity context launch them.
 */
package com.bramerix.gemovies.core.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the link in whichever app handles it (browser, Telegram, store).
 */
fun Context.runExternalIntent(link: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/**
 * Hands a download link to a download-manager app, chosen by the user among those that take it.
 */
fun Context.runDownloadManagerApp(link: String) {
    val download = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(link), "video/*")
    startActivity(Intent.createChooser(download, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

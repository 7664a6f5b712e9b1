/*
 * Shows the turn-off-VPN error as a long toast; because it is suspend, it needs a coroutine.
 */
package com.bramerix.gemovies.presentation.landing.activity

import android.content.Context
import com.bramerix.gemovies.R
import com.bramerix.gemovies.core.utils.longToast

suspend fun showVpnToast(context: Context) =
    context.longToast(R.string.error_turnOffVpnShowContent)

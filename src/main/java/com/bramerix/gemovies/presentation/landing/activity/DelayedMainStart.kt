package com.bramerix.gemovies.presentation.landing.activity

import kotlinx.coroutines.delay

suspend fun delayThenRunMain(activity: SplashActivity) {
    // Waits 8000 ms (8 s). If the coroutine is cancelled during the delay, runMainActivity is
    // never reached.
    delay(8000)
    runMainActivity(activity)
}

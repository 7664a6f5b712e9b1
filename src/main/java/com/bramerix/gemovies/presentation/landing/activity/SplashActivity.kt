package com.bramerix.gemovies.presentation.landing.activity

import android.app.Activity
import android.content.Intent
import com.bramerix.gemovies.presentation.main.activity.MainActivity

private fun runMainActivity(activity: Activity) {
    val intent = Intent(activity, MainActivity::class.java)
    activity.startActivity(intent)
    // Finishing removes this screen from the back stack, so Back from MainActivity can't return
    // here.
    activity.finish()
}

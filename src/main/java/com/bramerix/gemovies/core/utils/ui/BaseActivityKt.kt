/*
 * Walks a Context up its ContextWrapper chain to find the hosting activity, returning null if the
 * chain ends without one.
 */
@file:JvmName("BaseActivityKt")

package com.bramerix.gemovies.core.utils.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity

fun Context.getActivity(): Activity? {
    return when (this) {
        is AppCompatActivity -> this
        is ComponentActivity -> this
        is ContextWrapper -> baseContext.getActivity()
        else -> null
    }
}

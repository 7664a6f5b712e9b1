/*
 * Application entry point that, at startup, loads the configured base URL into a shared companion
 * field and gets the analytics instance. It then blocks until a user identity exists, creating one
 * from a random UUID when none is stored.
 */
package com.bramerix.gemovies.presentation.application

import android.util.Log

import com.google.firebase.analytics.FirebaseAnalytics
import com.bramerix.gemovies.core.utils.SettingSharedPrefUtil
import com.bramerix.gemovies.domain.application.FetchIsUserExist
import com.bramerix.gemovies.domain.application.FetchUserToken
import com.bramerix.gemovies.domain.application.PostCreateUserToken

import dagger.hilt.android.HiltAndroidApp

import java.util.UUID

import javax.inject.Inject

import kotlinx.coroutines.runBlocking

@HiltAndroidApp
class Application : Hilt_Application() {

    companion object {
        /**
         * This is a default only, which onCreate replaces with the stored setting.
         */
        var currentBaseUrl: String = "https://api.example/api/"
        var isDefaultDarkTheme = true
    }

    @set:Inject
    lateinit var fetchUserToken: FetchUserToken

    @set:Inject
    lateinit var fetchIsUserGenerated: FetchIsUserExist

    @set:Inject
    lateinit var postCreateUserToken: PostCreateUserToken

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreate() {
        // Must run first: Hilt injects the lateinit use cases here, and touching them earlier
        // throws UninitializedPropertyAccessException.
        super.onCreate()
        // Routes that the server hands out as relative paths are joined to the base URL setting.
        currentBaseUrl = SettingSharedPrefUtil(this).baseUrl
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // runBlocking holds the main thread until the user check and any creation call finish, so
        // onCreate returns only after generateUser completes.
        runBlocking {
            generateUser()
        }
    }

    private suspend fun generateUser() {
        val isUserGenerated = fetchIsUserGenerated()
        if (isUserGenerated) {
            Log.i(
                this::class.java.simpleName,
                "User has generated"
            )
        } else {
            val uuid = UUID.randomUUID()
            postCreateUserToken(uuid)
            Log.i(
                this::class.java.simpleName,
                "Create new user"
            )
        }
    }
}

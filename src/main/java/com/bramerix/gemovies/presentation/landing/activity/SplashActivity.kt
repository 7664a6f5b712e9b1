/*
 * Shows the splash screen and decides when to move on to MainActivity. The activity collects the
 * dark-theme flag, applies the app theme and passes control to the splash content, which draws the
 * warning and spinner from the view state. One launched effect shows an indefinite retry snackbar
 * while the show flag is set. Another waits and then starts MainActivity once the user is valid,
 * loading is done and no snackbar is up.
 */
package com.bramerix.gemovies.presentation.landing.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.bramerix.gemovies.R
import com.bramerix.gemovies.core.utils.ui.BaseActivity
import com.bramerix.gemovies.core.utils.ui.component.OwnLoading
import com.bramerix.gemovies.core.utils.ui.theme.ComposeGemTheme
import com.bramerix.gemovies.core.utils.ui.theme.PrimaryOrange
import com.bramerix.gemovies.core.utils.ui.theme.White
import com.bramerix.gemovies.presentation.landing.componenet.GemLogo
import com.bramerix.gemovies.presentation.landing.componenet.UserWarning
import com.bramerix.gemovies.presentation.landing.model.SnackBarValue
import com.bramerix.gemovies.presentation.landing.model.SplashViewState
import com.bramerix.gemovies.presentation.landing.viewmodel.SplashViewModel
import com.bramerix.gemovies.presentation.main.activity.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay

@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // Because the flag is collected as Compose state, a theme change recomposes the whole
            // splash tree.
            val isDarkMode = baseViewModel.isDarkThemeState.collectAsState()
            ComposeGemTheme(isDarkTheme = isDarkMode.value) {
                SplashContent(isDarkMode, this@SplashActivity)
            }
        }
    }
}

@Composable
fun SplashContent(isDarkMode: State<Boolean>, activity: SplashActivity) =
    SplashActivityContent(isDarkMode, activity).Content()

/**
 * The splash body: logo, the server's warning and the loading spinner. An error raises the retry
 * snackbar; a valid region, once loading has ended, goes on to MainActivity.
 */
@Composable
fun SplashContent(
    activity: SplashActivity,
    viewState: SplashViewState,
    snackBarShow: MutableState<Boolean>,
    snackBarHostState: SnackbarHostState,
    context: Context,
    paddingValues: PaddingValues
) {
    val viewModel = hiltViewModel<SplashViewModel>()
    val isUserValid by viewModel.isUserValidState.collectAsState()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(PrimaryOrange)
            .padding(paddingValues)
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            GemLogo()
            if (viewState.userWarningContent.isShow) {
                Spacer(Modifier.height(16.dp))
                UserWarning(modifier = Modifier.padding(horizontal = 24.dp), message = viewState.userWarningContent.message)
            }
            if (viewState.isLoading) {
                Spacer(Modifier.height(16.dp))
                OwnLoading()
            }
        }
    }
    // Keyed on the flag, this effect restarts whenever the flag flips. showSnackbar suspends until
    // the snackbar leaves, and with an indefinite duration and no dismiss button, the retry action
    // is the user's way out.
    LaunchedEffect(snackBarShow.value) {
        if (snackBarShow.value) {
            val result = snackBarHostState.showSnackbar(
                OwnSnackBarVisual(
                    message = viewState.errorState.message,
                    actionLabel = context.getString(R.string.label_retry),
                    withDismissAction = false,
                    duration = SnackbarDuration.Indefinite
                )
            )
            // Only the retry action re-runs the region check and clears the flag. Clearing the
            // flag restarts this effect, which then does nothing, and lets the navigation effect
            // below proceed.
            if (result == SnackbarResult.ActionPerformed) {
                viewModel.checkRegionValid()
                snackBarShow.value = false
            }
        }
    }
    // Any key change cancels a pending delay. If the snackbar appears or loading restarts during
    // the wait, navigation is dropped and only re-armed when all three conditions hold again.
    LaunchedEffect(isUserValid, viewState.isLoading, snackBarShow.value) {
        // Example: the region is valid, loading is false and no snackbar is shown, so MainActivity
        // starts eight seconds later.
        if (isUserValid && !viewState.isLoading && !snackBarShow.value) delayThenRunMain(activity)
    }
}

/**
 * Runs while the region is not valid: the user is asked to turn the VPN off.
 */
suspend fun splashLaunchedEffect(context: Context) = showVpnToast(context)

@Composable
fun CustomSnackBar(value: SnackBarValue) {
    // The container colour comes from the value, while the text is always white.
    Snackbar(modifier = Modifier.padding(18.dp), containerColor = value.containerColor) {
        Text(text = value.message, color = White)
    }
}

suspend fun delayThenRunMain(activity: SplashActivity) {
    // The wait is 8000 ms. It runs inside a launched effect, so leaving the composition before it
    // ends cancels the launch.
    delay(8000)
    runMainActivity(activity)
}

private fun runMainActivity(activity: Activity) {
    val intent = Intent(activity, MainActivity::class.java)
    activity.startActivity(intent)
    // Finishing the splash removes it from the back stack, so pressing back in MainActivity does
    // not return here.
    activity.finish()
}

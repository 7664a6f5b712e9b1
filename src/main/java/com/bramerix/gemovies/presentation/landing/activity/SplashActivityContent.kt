/*
 * Builds the splash screen in Compose. It colours the system bars, gets SplashViewModel from Hilt
 * and collects its view state and user-validity flag. While the user is not valid it runs
 * splashLaunchedEffect. A Scaffold then hosts the snackbar and SplashContent, and both share one
 * SnackbarHostState and the view model's snackBarShow flag, so snackbars shown by the content take
 * their look from that flag.
 */
package com.bramerix.gemovies.presentation.landing.activity

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.bramerix.gemovies.core.utils.ui.theme.PrimaryOrange
import com.bramerix.gemovies.presentation.landing.model.SnackBarType
import com.bramerix.gemovies.presentation.landing.viewmodel.SplashViewModel

/**
 * Holds the dark-mode state and the activity so that Content can pass them into the view model and
 * SplashContent.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class SplashActivityContent(
    private val isDarkMode: State<Boolean>,
    private val activity: SplashActivity
) {

    @Composable
    fun Content() {
        val systemUiController = rememberSystemUiController()
        // These calls run on every recomposition, not once.
        systemUiController.setStatusBarColor(PrimaryOrange)
        systemUiController.setNavigationBarColor(PrimaryOrange)
        val context = LocalContext.current

        hiltViewModel<SplashViewModel>().also { vm ->
            val viewState = vm.viewState.collectAsState()
            // collectAsState recomposes Content each time the flow emits a new validity value.
            val isUserValid = vm.isUserValidState.collectAsState()
            val snackBarShow = vm.isSnackBarShow
            // remember keeps one host state across recompositions, so snackbars queued by
            // SplashContent appear in this Scaffold's host.
            val snackBarHostState = remember { SnackbarHostState() }

            // Only launched while the user has not been validated yet
            if (!isUserValid.value) {
                // With key Unit the effect starts once when the branch enters composition. If the
                // user becomes valid, the branch leaves composition and its coroutine is
                // cancelled.
                LaunchedEffect(key1 = Unit, block = {
                    splashLaunchedEffect(context = context)
                })
            }
            Scaffold(modifier = Modifier
                .fillMaxSize(),
                snackbarHost = {
                    SnackbarHost(
                        hostState = snackBarHostState,
                        modifier = Modifier.offset(y = (-48).dp),
                    ) { snackBarData ->
                        if (!snackBarShow.value) {
                            // While snackBarShow is false, the host draws the permission-error
                            // snackbar and ignores snackBarData's message.
                            CustomSnackBar(
                                value = vm.getSnackBarValue(
                                    isDarkMode = isDarkMode.value,
                                    type = SnackBarType.ERROR_PERMISSION
                                )
                            )
                        } else {
                            // Otherwise the queued snackbar data is shown with the default
                            // Material style.
                            Snackbar(snackbarData = snackBarData)
                        }
                    }
                },
                content = { padding ->
                    SplashContent(
                        activity = activity,
                        viewState = viewState.value,
                        snackBarShow = snackBarShow,
                        snackBarHostState = snackBarHostState,
                        context = context,
                        paddingValues = padding
                    )
                })
        }
    }
}

package com.bramerix.gemovies.presentation.landing.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import com.bramerix.gemovies.core.utils.ui.theme.ComposeGemTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SplashActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // Collecting as State recomposes the theme whenever the dark-mode flow emits, and the
            // same State goes to SplashContent so it reads the current value.
            val isDarkMode = baseViewModel.isDarkThemeState().collectAsState()
            ComposeGemTheme(isDarkMode = isDarkMode.value) {
                SplashContent(isDarkMode, this@SplashActivity)
            }
        }
    }
}

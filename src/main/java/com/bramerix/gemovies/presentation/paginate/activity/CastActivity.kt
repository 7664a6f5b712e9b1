/*
 * Shows a cast screen in Compose, driven by the view state that CastViewModel exposes. A
 * pull-to-refresh wrapper calls refreshCastInfo. The state then picks one branch: a centred
 * loader, a full-screen error with retry, or the cast body. Tapping an item in the body starts
 * ContentActivity with that item's id and type.
 */
package com.bramerix.gemovies.presentation.paginate.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.bramerix.gemovies.R
import com.bramerix.gemovies.core.utils.shortToast
import com.bramerix.gemovies.core.utils.ui.component.OwnErrorState
import com.bramerix.gemovies.core.utils.ui.component.OwnLoading
import com.bramerix.gemovies.core.utils.ui.component.OwnSwipeRefresh
import com.bramerix.gemovies.core.utils.ui.theme.ComposeGemTheme
import com.bramerix.gemovies.presentation.content.activity.ContentActivity
import com.bramerix.gemovies.presentation.paginate.component.CastScreenBody
import com.bramerix.gemovies.presentation.paginate.viewmodel.CastViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CastActivity : Hilt_CastActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The theme's dark flag is collected from baseViewModel, which comes from the
            // superclass, so a change to it recomposes the whole screen.
            ComposeGemTheme(baseViewModel.isDarkThemeState.collectAsState().value) {
                // Inside setContent, hiltViewModel resolves against the activity's ViewModelStore,
                // so the same CastViewModel survives configuration changes.
                val viewModel: CastViewModel = hiltViewModel()
                val context = LocalContext.current
                val state by viewModel.viewState.collectAsState()
                // The refresh state is created from state.isRefreshing on each recomposition, so
                // the pull indicator follows the view model rather than local gestures.
                val swipeRefreshState = rememberSwipeRefreshState(state.isRefreshing)

                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.background)
                ) {

                    OwnSwipeRefresh(
                        modifier = Modifier.fillMaxSize(),
                        state = swipeRefreshState,
                        onRefresh = viewModel::refreshCastInfo
                    ) {

                        // The centred loader appears only for a plain load; during a
                        // pull-to-refresh the indicator already shows progress, so the current
                        // content stays visible.
                        if (state.isLoading && !state.isRefreshing) {
                            OwnLoading(modifier = Modifier.align(Alignment.Center))
                        } else if (state.errorState.showError && state.errorState.showFullScreen) {
                            // Only a full-screen error offers retry, which calls getCastInfo;
                            // other errors show a toast once, over the content already shown.
                            OwnErrorState(
                                errorType = state.errorState.errorType,
                                onRetry = viewModel::getCastInfo
                            )
                        } else {
                            // Keying the effect on errorState means recomposition alone does not
                            // repeat the toast; only a new errorState value shows it again.
                            if (state.errorState.showError) LaunchedEffect(state.errorState) { context.shortToast(R.string.error_failNetwork) }
                            // With no content and no full-screen error, the branch draws nothing
                            // but the background.
                            state.content?.also {
                                CastScreenBody(itemView = it, viewModel = viewModel) { imdbId, contentType ->
                                    runContentActivity(imdbId, contentType)
                                }
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * The extras are passed under plain string keys, so whatever reads them in ContentActivity has
     * to use the same names and types (a Long id and a String type).
     */
    private fun runContentActivity(imdbId: Long, contentType: String) {
        val intent = Intent(this, ContentActivity::class.java)
        intent.putExtra("imdb_id", imdbId)
        intent.putExtra("content_type", contentType)
        startActivity(intent)
    }
}

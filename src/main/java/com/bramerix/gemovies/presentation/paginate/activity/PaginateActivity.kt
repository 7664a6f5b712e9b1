package com.bramerix.gemovies.presentation.paginate.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.bramerix.gemovies.core.utils.ui.theme.ComposeGemTheme
import com.bramerix.gemovies.presentation.content.activity.ContentActivity
import com.bramerix.gemovies.presentation.paginate.viewmodel.PaginateViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PaginateActivity: BaseFeatureActivity<PaginateViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
           // Collected as Compose state so a theme change recomposes the screen with the new
           // colors.
           val isDark by baseViewModel.isDarkThemeState().collectAsState()
            ComposeGemTheme(isDark) {
                paginateContent(context = this@PaginateActivity)
            }
        }
    }


    fun runContentActivity(context: Context, imdbId: Long, contentType: String) {
        val contentIntent = Intent(context, ContentActivity::class.java).apply {
            // Extras are read back by these exact key strings, so renaming one here breaks the
            // handoff.
            putExtra("imdb_id", imdbId)
            putExtra("content_type", contentType)
        }
        context.startActivity(contentIntent)
    }


}

package com.bramerix.gemovies.presentation.paginate.activity

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.UiComposable
import com.bramerix.gemovies.presentation.paginate.component.PaginateContentCard
import com.bramerix.gemovies.presentation.paginate.model.PaginateContentItemView

/**
 * Draws one item as a card. The card's callback opens the content screen for the reported id and
 * content type, using the stored context.
 */
internal class PaginateItemContent(
    private val activity: PaginateActivity,
    private val context: Context
) : @Composable @UiComposable (PaginateContentItemView) -> Unit {

    @Composable
    override fun invoke(item: PaginateContentItemView) {
        PaginateContentCard(paginateItemView = item) { id, contentType ->
            activity.runContentActivity(context = context, imdbId = id, contentType = contentType)
        }
    }
}

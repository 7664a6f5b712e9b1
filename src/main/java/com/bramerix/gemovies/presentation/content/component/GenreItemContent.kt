package com.bramerix.gemovies.presentation.content.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.bramerix.gemovies.core.utils.ui.component.ContentGenreCard
import com.bramerix.gemovies.presentation.content.model.ContentGenreItemView

private class GenreItemContent(
    private val items: List<ContentGenreItemView>,
    private val onContentGenreClick: (String) -> Unit,
) : LazyItemScope.(Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, it: Int) {
        // The item is looked up again on every composition, so items must still hold this index or
        // the lookup throws.
        val item = items[it]
        // The card's own argument is ignored; the item's URL is passed on instead
        ContentGenreCard(itemView = item) {
            onContentGenreClick.invoke(item.moreDataUrl)
        }
    }
}

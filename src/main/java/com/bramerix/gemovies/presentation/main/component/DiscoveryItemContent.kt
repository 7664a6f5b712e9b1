/*
 * Draws the discovery card for items[index] inside a lazy list item, passing its clicks on as
 * title and url.
 */
package com.bramerix.gemovies.presentation.main.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.bramerix.gemovies.presentation.main.model.DiscoveryContentItemView

@Composable
internal fun LazyItemScope.DiscoveryItemContent(
    index: Int,
    items: List<DiscoveryContentItemView>,
    onCardClick: (title: String, url: String) -> Unit,
) {
    // Remembered per onCardClick, so the wrapper is rebuilt only when that callback changes.
    val onClick: (String, String) -> Unit = remember(onCardClick) { { title, url -> onCardClick(title, url) } }
    DiscoveryCard(itemView = items[index], onCardClick = onClick)
}

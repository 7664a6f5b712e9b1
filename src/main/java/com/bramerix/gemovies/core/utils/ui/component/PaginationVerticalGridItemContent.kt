package com.bramerix.gemovies.core.utils.ui.component

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

internal class PaginationVerticalGridItemContent(
    private val items: List<Any?>,
    private val spanCount: Int,
    private val lastIndex: Int,
    private val callLoadMore: () -> Unit,
    private val cardItem: @Composable (Any?) -> Unit) : @Composable LazyGridItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        // With spanCount 3 and lastIndex 4, indexes 11 onward give (index+1)/3 >= 4, so each calls
        // callLoadMore on every composition.
        val item = items[index]
        // Ask for the next page once this item's row reaches the last index
        if ((index+1)/spanCount >= lastIndex) {
            callLoadMore()
        }
        cardItem(item)
    }

}

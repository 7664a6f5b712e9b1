package com.bramerix.gemovies.core.utils.ui.component

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private class PaginationVerticalGridSpan<T>(
    private val span: (LazyGridItemSpanScope, Int, T & Any) -> (GridItemSpan),
    private val items: List<T & Any>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * The scope is passed through so the span function can size against it; the index must be
     * within items.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span(scope, index, items[index])
    }
}

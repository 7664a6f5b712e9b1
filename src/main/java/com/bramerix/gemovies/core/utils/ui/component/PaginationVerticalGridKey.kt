package com.bramerix.gemovies.core.utils.ui.component

private class PaginationVerticalGridKey<T>(
    private val key: (Int, T & Any) -> (Any),
    private val items: List<T & Any>
) : (Int) -> Any {
    /**
     * The key function receives both index and item; the index must be within items.
     */
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}

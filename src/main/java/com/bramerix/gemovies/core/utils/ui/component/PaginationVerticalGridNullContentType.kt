package com.bramerix.gemovies.core.utils.ui.component

// Reads the item at the index, but every item shares the null content type.
private class PaginationVerticalGridNullContentType<T>(
    private val items: List<T & Any>
) : (Int) -> Any? {
    /**
     * An index outside items throws before any null is returned.
     */
    override fun invoke(index: Int): Any? {
        return items[index]?.let { null }
    }
}

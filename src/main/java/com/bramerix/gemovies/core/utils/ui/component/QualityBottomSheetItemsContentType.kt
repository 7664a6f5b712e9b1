package com.bramerix.gemovies.core.utils.ui.component

internal class QualityBottomSheetItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>) : (Int) -> Any? {
    /**
     * Looks up content type by position; out-of-range indexes throw IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? {
        return contentType(items[index]);
    }

}

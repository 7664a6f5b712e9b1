package com.bramerix.gemovies.core.utils.ui.component

internal class QualityBottomSheetItemsKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>) : (Int) -> Any? {
    /**
     * Index must be within items; duplicate keys make Compose lazy lists throw.
     */
    override fun invoke(index: Int): Any? {
        return key.invoke(items[index]);
    }

}

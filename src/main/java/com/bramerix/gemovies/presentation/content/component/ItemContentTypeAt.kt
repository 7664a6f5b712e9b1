package com.bramerix.gemovies.presentation.content.component

/**
 * Turns a per-item content-type function into a per-index one; the index must be within items.
 */
class ItemContentTypeAt(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}

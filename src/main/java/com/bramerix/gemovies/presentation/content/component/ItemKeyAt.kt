package com.bramerix.gemovies.presentation.content.component

/**
 * Turns a per-item key function into a per-index one; the index must be within items.
 */
class ItemKeyAt(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}

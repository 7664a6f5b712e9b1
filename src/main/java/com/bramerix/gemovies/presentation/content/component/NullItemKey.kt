package com.bramerix.gemovies.presentation.content.component

/**
 * Returns null for every item, including null items.
 */
object NullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?) = null
}

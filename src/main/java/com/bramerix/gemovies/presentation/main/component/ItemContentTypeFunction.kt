/*
 * Applies contentType to items[index]; an index outside items throws IndexOutOfBoundsException.
 */
package com.bramerix.gemovies.presentation.main.component

private class ItemContentTypeFunction(private val contentType: (Any?) -> Any?, private val items: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}

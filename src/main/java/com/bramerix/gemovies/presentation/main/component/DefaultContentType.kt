/*
 * Maps any item, including null, to a null content type.
 */
package com.bramerix.gemovies.presentation.main.component

private object DefaultContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}

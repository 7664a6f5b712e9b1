package com.bramerix.gemovies.core.utils.ui.component

/**
 * Ignores its argument, giving every item the same null content type.
 */
internal object QualityBottomSheetNullContentType : (Any?) -> Nothing? {
    override fun invoke(it: Any?): Nothing? {
        return null
    }

}

package com.bramerix.gemovies.core.utils.ui.component

/**
 * Forwards the bookmark click to the wrapped callback unchanged.
 */
private class ContentDetailTopBarBookmarkClick(
    private val onBookmarkClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onBookmarkClick()
    }
}

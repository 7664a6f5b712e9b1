package com.bramerix.gemovies.core.utils.ui.component

/**
 * Forwards the back click to the wrapped callback unchanged.
 */
private class ContentDetailTopBarBackClick(
    private val onBackClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onBackClick()
    }
}

package com.bramerix.gemovies.core.utils.ui.component

/**
 * Forwards the action button click to the wrapped callback unchanged.
 */
private class LoginBottomSheetActionClick(
    private val onActionButtonClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onActionButtonClick()
    }
}

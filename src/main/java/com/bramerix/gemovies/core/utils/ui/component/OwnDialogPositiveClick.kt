package com.bramerix.gemovies.core.utils.ui.component

private class OwnDialogPositiveClick(
    private val onPositiveClick: () -> Unit
) : () -> Unit {
    /**
     * Forwards the positive click to the wrapped callback with no enabled check.
     */
    override fun invoke() {
        onPositiveClick()
    }
}

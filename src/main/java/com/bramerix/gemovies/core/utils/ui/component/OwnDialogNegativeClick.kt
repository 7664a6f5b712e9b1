package com.bramerix.gemovies.core.utils.ui.component

private class OwnDialogNegativeClick(
    private val negativeButtonEnabled: Boolean,
    private val onNegativeClick: () -> Unit
) : () -> Unit {
    /**
     * While the negative button is disabled, the click is swallowed and the callback never runs.
     */
    override fun invoke() {
        if (negativeButtonEnabled) {
            onNegativeClick()
        }
    }
}

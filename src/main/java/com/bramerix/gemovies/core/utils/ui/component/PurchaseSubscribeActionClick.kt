package com.bramerix.gemovies.core.utils.ui.component

/**
 * Adapts the callback to a plain () -> Unit, forwarding without change.
 */
internal class PurchaseSubscribeActionClick(
    private val onActionButtonClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onActionButtonClick()
    }

}

package com.bramerix.gemovies.core.utils.ui.component

/**
 * One shared instance that ignores the dismiss request and does nothing.
 */
private object OwnLoadingDialogNoOp : () -> Unit {
    override fun invoke() {}
}

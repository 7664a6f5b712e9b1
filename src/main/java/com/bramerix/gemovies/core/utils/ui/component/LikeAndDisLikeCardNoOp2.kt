package com.bramerix.gemovies.core.utils.ui.component

/**
 * One shared instance that ignores the click and does nothing.
 */
private object LikeAndDisLikeCardNoOp2 : () -> Unit {
    override fun invoke() {}
}

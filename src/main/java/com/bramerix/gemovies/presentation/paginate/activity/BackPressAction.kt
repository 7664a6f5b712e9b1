/*
 * Wraps the activity's back-press dispatch as a no-argument function for click handlers.
 */
package com.bramerix.gemovies.presentation.paginate.activity

internal class BackPressAction(private val activity: PaginateActivity): () -> Unit {
    override fun invoke() {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}

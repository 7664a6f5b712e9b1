/*
 * Turns the view model's base-content load into a no-argument function, used as the error screen's
 * retry.
 */
package com.bramerix.gemovies.presentation.paginate.activity

import com.bramerix.gemovies.presentation.paginate.viewmodel.PaginateViewModel

internal class LoadBaseContentAction(private val viewModel: PaginateViewModel): () -> Unit {
    override fun invoke() {
        viewModel.getBaseContent()
    }
}

/*
 * Turns the view model's next-page load into a no-argument function handed to the grid.
 */
package com.bramerix.gemovies.presentation.paginate.activity

import com.bramerix.gemovies.presentation.paginate.viewmodel.PaginateViewModel

internal class LoadMoreAction(private val viewModel: PaginateViewModel): () -> Unit {

    override fun invoke() {
        viewModel.loadMoreData()
    }
}

/*
 * Screen state holding nullable content, three progress flags and an ErrorState that is hidden by
 * default.
 */
package com.bramerix.gemovies.core.utils.ui

data class ViewState<T>(
    val content: T? = null,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isLoadMore: Boolean = false,
    val errorState: ErrorState = ErrorState()
)

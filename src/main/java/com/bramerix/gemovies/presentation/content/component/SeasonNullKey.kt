package com.bramerix.gemovies.presentation.content.component

private object SeasonNullKey : (Any) -> Any? {
    /**
     * Ignores its argument and gives the same null result for every season.
     */
    override fun invoke(it: Any) = null
}

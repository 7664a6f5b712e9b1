package com.bramerix.gemovies.presentation.content.component

private object GenreNullKey : (Any) -> Any? {
    /**
     * Ignores its argument and gives the same null result for every item.
     */
    override fun invoke(it: Any) = null
}

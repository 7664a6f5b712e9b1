package com.bramerix.gemovies.presentation.content.component

private object EpisodeNullKey : (Any) -> Any? {
    /**
     * Ignores its argument and gives the same null result for every episode.
     */
    override fun invoke(it: Any) = null
}

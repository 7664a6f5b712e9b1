package com.bramerix.gemovies.presentation.content.component

private class EpisodeClickHandler(
    private val onEpisodeItemClick: (Int, Int, Long) -> Unit,
) : (Int, Int, Long) -> Unit {

    /**
     * Passes all three arguments, unchanged and in order, to the wrapped callback.
     */
    override fun invoke(contentId: Int, seasonNumber: Int, episodeNumber: Long) {
        onEpisodeItemClick.invoke(contentId, seasonNumber, episodeNumber)
    }
}

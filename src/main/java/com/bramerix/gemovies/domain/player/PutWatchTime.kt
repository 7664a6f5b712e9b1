/*
 * Reports playback progress: each method packs imdbId, duration and last watch position into a
 * body and sends it through the repository's single postWatchTime call, returning its
 * NetworkResult<Unit> flow. Only the episode body carries an episode id.
 */
package com.bramerix.gemovies.domain.player

import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.data.player.PlayerRepository
import com.bramerix.gemovies.data.player.model.body.EpisodeLastWatchBody
import com.bramerix.gemovies.data.player.model.body.MovieLastWatchBody

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class PutWatchTime @Inject constructor(private val repository: PlayerRepository) {
    suspend fun postMovieWatchTime(
        imdbId: Long,
        duration: Long,
        lastWatchTime: Long
    ): Flow<NetworkResult<Unit>> {
        return repository.postWatchTime(MovieLastWatchBody(imdbId, duration, lastWatchTime))
    }

    suspend fun postEpisodeWatchTime(
        imdbId: Long,
        duration: Long,
        lastWatchTime: Long,
        episodeId: Long
    ): Flow<NetworkResult<Unit>> {
        // The body constructor takes episodeId second, not last as in this method's parameters.
        return repository.postWatchTime(
            EpisodeLastWatchBody(
                imdbId,
                episodeId,
                duration,
                lastWatchTime
            )
        )
    }
}

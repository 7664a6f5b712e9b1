/*
 * Requests dubbed tracks for one series episode, identified by imdbId plus season and episode
 * numbers at a resolution string. It returns the player repository's NetworkResult flow unchanged.
 */
package com.bramerix.gemovies.domain.player

import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.data.player.DubResponse
import com.bramerix.gemovies.data.player.PlayerRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class FetchEpisodeDubbed @Inject constructor(private val repository: PlayerRepository) {
    suspend operator fun invoke(
        imdbId: Long,
        resolution: String,
        seasonNumber: Int,
        episodeNumber: Int
    ): Flow<NetworkResult<List<DubResponse>>> {
        return repository.getEpisodeDubbed(imdbId, resolution, seasonNumber, episodeNumber)
    }
}

/*
 * Requests subtitles for one series episode by imdbId, season and episode number at a given
 * resolution. The arguments pass to the player repository in the same order, and its flow comes
 * back unchanged.
 */
package com.bramerix.gemovies.domain.player

import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.data.player.PlayerRepository
import com.bramerix.gemovies.data.player.SubtitleResponse

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class FetchEpisodeSubtitle @Inject constructor(private val repository: PlayerRepository) {
    suspend operator fun invoke(
        imdbId: Long,
        resolution: String,
        seasonNumber: Int,
        episodeNumber: Int
    ): Flow<NetworkResult<List<SubtitleResponse>>> {
        return repository.getEpisodeSubtitle(imdbId, resolution, seasonNumber, episodeNumber)
    }
}

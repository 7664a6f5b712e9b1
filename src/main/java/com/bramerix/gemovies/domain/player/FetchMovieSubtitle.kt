/*
 * Requests subtitles for a movie by imdbId and resolution string, returning the player
 * repository's flow of SubtitleResponse lists unchanged; the episode variant also takes season and
 * episode.
 */
package com.bramerix.gemovies.domain.player

import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.data.player.PlayerRepository
import com.bramerix.gemovies.data.player.SubtitleResponse

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class FetchMovieSubtitle @Inject constructor(private val repository: PlayerRepository) {
    suspend operator fun invoke(
        imdbId: Long,
        resolution: String
    ) : Flow<NetworkResult<List<SubtitleResponse>>> {
        return repository.getMovieSubtitle(imdbId, resolution)
    }
}

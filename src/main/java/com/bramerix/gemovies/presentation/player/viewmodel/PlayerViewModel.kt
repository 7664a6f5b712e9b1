/*
 * Drives an ExoPlayer for one video whose link, ids and options come from navigation arguments in
 * SavedStateHandle. For on-demand content it fetches remote subtitles, then dubbed audio, and only
 * after both requests finish merges the video, every subtitle and every dub into one
 * MergingMediaSource; live content is loaded straight away. The order of the merged sources
 * (video, remote subtitles, local subtitles, dubs) is what the track-list methods rely on when
 * they map player track groups back to items. Subtitle and audio choices go through the shared
 * DefaultTrackSelector, and watch progress is posted once when the ViewModel is cleared.
 */
package com.bramerix.gemovies.presentation.player.viewmodel

import android.content.Context
import android.net.Uri
import android.os.Looper

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MergingMediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.source.SingleSampleMediaSource
import androidx.media3.exoplayer.text.TextOutput
import androidx.media3.exoplayer.text.TextRenderer
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector

import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.data.player.DubResponse
import com.bramerix.gemovies.data.player.SubtitleResponse
import com.bramerix.gemovies.domain.player.FetchEpisodeDubbed
import com.bramerix.gemovies.domain.player.FetchEpisodeSubtitle
import com.bramerix.gemovies.domain.player.FetchMovieDubbed
import com.bramerix.gemovies.domain.player.FetchMovieSubtitle
import com.bramerix.gemovies.domain.player.PutWatchTime
import com.bramerix.gemovies.presentation.main.model.ContentType
import com.bramerix.gemovies.presentation.player.model.AudioTrackItemView
import com.bramerix.gemovies.presentation.player.model.DubbedItem
import com.bramerix.gemovies.presentation.player.model.SubtitleItemView

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.Locale
import java.util.UUID

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect

/**
 * The player is created with this instance and released in onCleared; the lists below are filled
 * over time and read only when a media source is built.
 */
@HiltViewModel
class PlayerViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    savedStateHandle: SavedStateHandle,
    private val fetchMovieSubtitle: FetchMovieSubtitle,
    private val fetchMovieDubbed: FetchMovieDubbed,

    private val fetchEpisodeSubtitle: FetchEpisodeSubtitle,
    private val fetchEpisodeDubbed: FetchEpisodeDubbed,

    private val putWatchTime: PutWatchTime,
) : ViewModel() {

    /**
     * Navigation arguments; any may be null, and each use supplies its own fallback, such as an
     * empty link or an id of 0.
     */
    private val videoLink = savedStateHandle.get<String>("video_link")
    private val imdbId = savedStateHandle.get<Long>("imdb_id")
    private val episodeId = savedStateHandle.get<Long>("episode_id")
    private val seasonNumber = savedStateHandle.get<Int>("season_number")
    private val episodeNumber = savedStateHandle.get<Int>("episode_number")
    private val resolution = savedStateHandle.get<String>("resolution")
    private val contentType = savedStateHandle.get<String>("content_type")
    /**
     * Missing values default to not live and a start position of 0; lastWatchTime is in
     * milliseconds, since play passes it to seekTo.
     */
    val isLive = savedStateHandle.get<Boolean>("is_live") ?: false
    val lastWatchTime = savedStateHandle.get<Long>("last_watch_time") ?: 0L

    /**
     * Built once from the link at construction, and a null link gives an empty Uri string;
     * addLocalSubtitle builds a fresh item instead of reusing this one.
     */
    private val mediaItem = MediaItem.fromUri(videoLink.orEmpty())
    /**
     * Remote subtitles are read only when a media source is built, so entries added later appear
     * only after the next rebuild.
     */
    private val subtitleList = mutableListOf<MediaItem.SubtitleConfiguration>()
    /**
     * Files added through addLocalSubtitle accumulate, so each rebuild keeps every earlier local
     * file.
     */
    private val localSubtitleList = mutableListOf<MediaItem.SubtitleConfiguration>()
    /**
     * Dub tracks are kept in response order; refreshAudioTrackItemViewList needs this order to
     * match the dub audio groups at the end of the track list.
     */
    private val dubbedList = mutableListOf<DubbedItem>()
    private val mutableSubtitleItemViewList = mutableListOf<SubtitleItemView>()
    private val mutableAudioTrackItemViewList = mutableListOf<AudioTrackItemView>()


    /**
     * The getters return the backing mutable lists typed as read-only, so callers see the contents
     * each refresh call replaces, not a snapshot.
     */
    val subtitleItemViewList: List<SubtitleItemView>
        get() = mutableSubtitleItemViewList
    val audioTrackItemViewList: List<AudioTrackItemView>
        get() = mutableAudioTrackItemViewList

    /**
     * Remote subtitle and dub sources load through this HTTP factory, whose user agent is built
     * from the app package name.
     */
    private val dataSourceFactory: DataSource.Factory =
        DefaultHttpDataSource.Factory().setUserAgent(Util.getUserAgent(appContext, appContext.packageName))
    private val mediaSourceFactory: MediaSource.Factory =
        DefaultMediaSourceFactory(appContext)
            .setDataSourceFactory(CacheDataSource.Factory())
            .setDataSourceFactory(dataSourceFactory)

    /**
     * This is a field because the select and turnOff methods change its parameters after playback
     * has started; AdaptiveTrackSelection lets the video track vary with bandwidth.
     */
    private val trackSelector = DefaultTrackSelector(appContext, AdaptiveTrackSelection.Factory())

    /**
     * Side-loaded subtitles reach the text renderer as raw SubRip/WebVTT samples, which it decodes
     * only with legacy decoding on.
     */
    private val renderersFactory = object : DefaultRenderersFactory(appContext) {
        override fun buildTextRenderers(
            context: Context, output: TextOutput, outputLooper: Looper,
            extensionRendererMode: Int, out: ArrayList<Renderer>
        ) {
            super.buildTextRenderers(context, output, outputLooper, extensionRendererMode, out)
            // This runs after super, so it reaches the text renderers the default factory has just
            // appended to out.
            out.filterIsInstance<TextRenderer>().forEach { it.experimentalSetLegacyDecodingEnabled(true) }
        }
    }

    /**
     * Seek forward and back steps are 10,000 ms each, and the player is built eagerly, before any
     * media is set.
     */
    var player = ExoPlayer.Builder(appContext, renderersFactory)
        .setMediaSourceFactory(mediaSourceFactory)
        .setTrackSelector(trackSelector)
        .setSeekForwardIncrementMs(10000)
        .setSeekBackIncrementMs(10000).build()


    init {
        // For on-demand content the media source is set at the end of the subtitle and dub chain
        // rather than here; prepare is still called now, and the later setMediaSource supplies
        // media to the prepared player.
        if (!isLive) {
            getSubtitleList()
        } else {
            addMediaToPlayer()
        }
        // Live content starts as soon as it is ready, while on-demand playback waits for a call to
        // play.
        player.playWhenReady = isLive
        player.prepare()
    }

    fun setPlayerListener(listener: Player.Listener) {
        // Each call adds another listener, and none is removed here.
        player.addListener(listener)
    }

    /**
     * handle subtitle
     */
    private fun getSubtitleList() {
        // Collecting in viewModelScope stops the request if the ViewModel is cleared first. Any
        // content type other than the movie title is fetched as an episode.
        viewModelScope.launch {
            if (contentType == ContentType.Movie.title) {
                fetchMovieSubtitle(imdbId ?: -1, resolution.orEmpty())
            } else {
                fetchEpisodeSubtitle(
                    imdbId = imdbId ?: 0, seasonNumber = seasonNumber ?: 0,
                    episodeNumber = episodeNumber ?: 0, resolution = resolution.orEmpty()
                )

            }.collect {
                subtitleResponseHandle(it)
            }
        }
    }

    private fun subtitleResponseHandle(response: NetworkResult<List<SubtitleResponse>>) {
        // Success entries are converted to SubtitleConfiguration items and appended, and a null
        // data list adds nothing. Loading with isLoading false marks the end of the request and is
        // the only trigger for the dub fetch, so an error result by itself does not start it.
        if (response is NetworkResult.Success) {
            response.data?.let {
                subtitleList.addAll(it.map { item -> item.convertToItemView() })
            }
        } else if (response is NetworkResult.Loading && !response.isLoading) {
            getDubbedList()
        }
    }

    /**
     * handle dubbed
     */
    private fun getDubbedList() {
        // The dub fetch starts only after subtitle loading has ended, so the two requests run one
        // after the other.
        viewModelScope.launch {
            if (contentType == ContentType.Movie.title) {
                fetchMovieDubbed(imdbId ?: 0, resolution.orEmpty())
            } else {
                fetchEpisodeDubbed(
                    imdbId = imdbId ?: 0, seasonNumber = seasonNumber ?: 0,
                    episodeNumber = episodeNumber ?: 0, resolution = resolution.orEmpty()
                )

            }.collect {
                dubbedResponseHandle(it)
            }
        }
    }

    private fun dubbedResponseHandle(response: NetworkResult<List<DubResponse>>) {
        // When loading ends, the merged source is built from whatever subtitles and dubs have
        // arrived. Playback is started from 0 only if there is no saved position and the player is
        // still within its first 1,000 ms; with a saved position nothing plays here.
        if (response is NetworkResult.Success) {
            response.data?.let {
                dubbedList.addAll(it.map { item -> item.convertToItemView() })
            }
        } else if (response is NetworkResult.Loading && !response.isLoading) {
            addMediaToPlayer()
            if (lastWatchTime <= 0L && player.currentPosition <= 1000) {
                play(0L)
            }
        }
    }

    /**
     * play video
     */
    fun play(lastWatchTime: Long = 0L) {
        // Seeking first makes playback resume from the given millisecond position rather than
        // where the player stopped; the default restarts from the beginning.
        player.seekTo(lastWatchTime)
        player.play()
    }

    private fun addMediaToPlayer() {
        // Any current source is replaced by a merged one built from the lists as they are now.
        player.setMediaSource(buildMediaSource(mediaItem))
    }

    /**
     * The position is captured before the source is swapped, because setting a new source resets
     * it, and seeking back afterwards lets the user continue where they were. The random UUID id
     * is what refreshSubtitleItemViewList later matches to mark local tracks. isSrt picks SubRip;
     * otherwise the file is read as WebVTT.
     */
    fun addLocalSubtitle(uri: Uri, fileName: String, isSrt: Boolean = true) {
        val mediaItemBuilder = MediaItem.Builder().setUri(videoLink.orEmpty())
        val lastPosition = player.currentPosition
        val subtitleConfiguration = MediaItem.SubtitleConfiguration.Builder(uri)
            .setId(UUID.randomUUID().toString())
            .setLanguage("fa")
            .setLabel(fileName)
            .setMimeType(if (isSrt) MimeTypes.APPLICATION_SUBRIP else MimeTypes.TEXT_VTT)
            .build()

        // The subtitle is added before the build, so the new source includes it with every earlier
        // local file and all remote subtitles and dubs.
        localSubtitleList.add(subtitleConfiguration)
        player.removeMediaItem(0)
        player.setMediaSource(buildMediaSource(mediaItemBuilder.build()))
        player.seekTo(lastPosition)
        player.play()
    }

    /**
     * The order of these additions fixes each child's index in the merged source, which the id
     * prefix and the dub-position arithmetic in the refresh methods depend on.
     */
    private fun buildMediaSource(mediaItem: MediaItem): MergingMediaSource {
        val sources = mutableListOf<MediaSource>()
        sources.add(mediaSourceFactory.createMediaSource(mediaItem))
        sources.addAll(buildSubtitleMediaSource())
        sources.addAll(buildLocalSubtitleMediaSource())
        sources.addAll(buildDubbedMediaSource())

        // The children play in parallel against one timeline, so subtitles and dubs appear as
        // extra track groups of the same item.
        return MergingMediaSource(*sources.toTypedArray())
    }

    private fun buildSubtitleMediaSource(): List<MediaSource> {
        return subtitleList.map {
            // Each remote subtitle becomes one sample loaded over HTTP, and C.TIME_UNSET leaves
            // its duration unspecified.
            SingleSampleMediaSource.Factory(dataSourceFactory).createMediaSource(it, C.TIME_UNSET)
        }
    }

    private fun buildLocalSubtitleMediaSource(): List<MediaSource> {
        return localSubtitleList.map {
            // Local subtitles are read as files or through the picker's content Uri. Load errors
            // count as end of stream, so an unreadable file does not fail playback.
            SingleSampleMediaSource.Factory(DefaultDataSource.Factory(appContext))
                .setTreatLoadErrorsAsEndOfStream(true)
                .createMediaSource(it, C.TIME_UNSET)
        }
    }

    private fun buildDubbedMediaSource(): List<MediaSource> {
        return dubbedList.map {
            // Each dub URL becomes its own progressive source, whose audio joins the merged item's
            // audio groups.
            ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(it.url))
        }
    }

    /**
     * handle sub and AudioTrack
     */
    fun refreshSubtitleItemViewList() {
        // The list is rebuilt from the player's current tracks, so it reflects them only when this
        // is called after tracks change. Each text group is described by its first format; in an
        // English locale, language "en" with no label gives "English (Subtitle)".
        mutableSubtitleItemViewList.clear()
        player.currentTracks.groups.forEach {
            if (it.type == C.TRACK_TYPE_TEXT) {
                val title =
                    "${Locale(it.mediaTrackGroup.getFormat(0).language.toString()).getDisplayLanguage()} (${it.mediaTrackGroup.getFormat(0).label ?: "Subtitle"})"
                // Local tracks are recognised by matching the format id against the UUID set in
                // addLocalSubtitle; the merged source puts "<source index>:" before each id.
                val isLocal =
                    localSubtitleList.any { item -> item.id == it.mediaTrackGroup.getFormat(0).id?.substringAfter(':') }

                mutableSubtitleItemViewList.add(
                    SubtitleItemView(
                        title = title,
                        isSelected = it.isSelected, isSupported = it.isSupported, isLocalStorage = isLocal
                    )
                )
            }
        }
    }

    fun refreshAudioTrackItemViewList() {
        mutableAudioTrackItemViewList.clear()
        // Only audio groups are kept, in the order the player reports them.
        val audioGroups = player.currentTracks.groups.filter { it.type == C.TRACK_TYPE_AUDIO }
        // The audio groups from this index on come from dubs and take their titles from dubbedList
        // in order. For example, 5 audio groups and 3 dubs give 2.
        val firstDubIndex = audioGroups.size - dubbedList.size
        var dubbedListIndex = 0
        audioGroups.forEachIndexed { index, it ->
            val displayLanguage =
                Locale(it.mediaTrackGroup.getFormat(0).language.toString()).displayLanguage
            // A null language reaches Locale as the text "null", whose display name is caught here
            // and blanked, so a group with no language and no label reads " (Dubbed)".
            val title =
                "${if (displayLanguage == "null") "" else displayLanguage} (${it.mediaTrackGroup.getFormat(0).label ?: "Dubbed"})"
            // Groups before firstDubIndex keep the computed title, and each later group takes the
            // next dubbedList title in order.
            mutableAudioTrackItemViewList.add(
                AudioTrackItemView(
                    title = if (index < firstDubIndex) title else dubbedList[dubbedListIndex++].title,
                    isSelected = it.isSelected,
                    isSupported = it.isSupported
                )
            )
        }

    }

    fun selectSubtitle(position: Int) {
        // Track 0 of the chosen group is picked, and position indexes the mapped groups of
        // renderer 2. setOverrideForType replaces any earlier text override, and the renderer is
        // re-enabled in case turnOffSubtitle disabled it. Without mapped track info nothing
        // changes.
        val mappedTrackInfo = trackSelector.currentMappedTrackInfo
        // 2 is the index of the text renderer
        val trackGroups = mappedTrackInfo?.getTrackGroups(2)
        val selectedTrackGroup = trackGroups?.get(position)
        if (selectedTrackGroup != null) {
            val override = TrackSelectionOverride(selectedTrackGroup, 0)
            val parameters =
                trackSelector.buildUponParameters().setOverrideForType(override)
                    .setRendererDisabled(2, false)
            trackSelector.setParameters(parameters)
        }
    }

    fun selectAudioTrack(position: Int) {
        // This works like selectSubtitle, with C.TRACK_TYPE_AUDIO used as the renderer index for
        // both the group lookup and re-enabling.
        val mappedTrackInfo = trackSelector.currentMappedTrackInfo
        val trackGroups = mappedTrackInfo?.getTrackGroups(C.TRACK_TYPE_AUDIO)
        val selectedTrackGroup = trackGroups?.get(position)
        if (selectedTrackGroup != null) {
            val override = TrackSelectionOverride(selectedTrackGroup, 0)
            val parameters =
                trackSelector.buildUponParameters().setOverrideForType(override)
                    .setRendererDisabled(C.TRACK_TYPE_AUDIO, false)
            trackSelector.setParameters(parameters)
        }
    }

    fun turnOffSubtitle() {
        // Disabling renderer 2 hides every text track but keeps the overrides, so the next
        // selectSubtitle shows the chosen group again.
        val parameters =
            trackSelector.buildUponParameters().setRendererDisabled(2, true)
        trackSelector.setParameters(parameters)
    }

    fun turnOffAudioTrack() {
        // Disabling the renderer at index C.TRACK_TYPE_AUDIO silences all audio until
        // selectAudioTrack enables it again.
        val parameters =
            trackSelector.buildUponParameters().setRendererDisabled(C.TRACK_TYPE_AUDIO, true)
        trackSelector.setParameters(parameters)
    }

    fun isExistSubtitle(): Boolean {
        // Only fetched and user-added subtitle files count; text tracks carried inside the video
        // stream are not considered.
        return (subtitleList.isNotEmpty() || localSubtitleList.isNotEmpty())
    }


    /**
     * sync watch time
     */
    private fun postWatchTime() {
        // GlobalScope is used because viewModelScope is already cancelled in onCleared.
        // Milliseconds are sent as whole seconds, so 95,400 ms becomes 95.
        // Read now: onCleared releases the player before this coroutine runs.
        val duration = player.duration / 1000
        val position = player.currentPosition / 1000
        // collect() with no action runs the returned flow and discards what it emits. Episodes
        // also send episodeId, with 0 when it is missing.
        GlobalScope.launch(Dispatchers.Main) {
            if (contentType == ContentType.Movie.title) {
                putWatchTime.postMovieWatchTime(
                    imdbId = imdbId ?: 0,
                    duration = duration,
                    lastWatchTime = position
                )
            } else {
                putWatchTime.postEpisodeWatchTime(
                    imdbId = imdbId ?: 0,
                    duration = duration,
                    lastWatchTime = position,
                    episodeId = episodeId ?: 0
                )
            }.collect()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Live content has no watch time to sync, nor has a player whose media never loaded.
        if (!isLive && player.duration != C.TIME_UNSET) {
            postWatchTime()
        }
        // The player is released last, after postWatchTime has read duration and position, and
        // must not be used afterwards.
        player.release()
    }
}

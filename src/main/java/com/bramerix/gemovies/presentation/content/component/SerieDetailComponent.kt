/*
 * Draws the series detail page in Compose and keeps its season chips and episode row in step.
 * SerieDetailBody lays out one scrolling column and gives each lazy row a count plus index-based
 * key and content-type functions, built from small wrappers that look the item up by index and
 * apply a per-item function. Tapping a season chip scrolls the episode row to that season's first
 * episode. Composing an episode card through SerieDetailEpisodeItem marks that episode's season as
 * selected and scrolls the season row to it, so the chips follow the episodes the row composes.
 * Selection is held in each SeasonItemView's isSeasonSelected, which SeasonCard reads.
 */
package com.bramerix.gemovies.presentation.content.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.bramerix.gemovies.R
import com.bramerix.gemovies.core.utils.ui.component.ContentGenreCard
import com.bramerix.gemovies.core.utils.ui.component.ContentRecommendRow
import com.bramerix.gemovies.core.utils.ui.component.LikeAndDisLikeCard
import com.bramerix.gemovies.core.utils.ui.component.PersonCard
import com.bramerix.gemovies.core.utils.ui.theme.Gray
import com.bramerix.gemovies.core.utils.ui.theme.Gray700
import com.bramerix.gemovies.core.utils.ui.theme.PrimaryOrange
import com.bramerix.gemovies.core.utils.ui.theme.White
import com.bramerix.gemovies.presentation.content.model.ContentGenreItemView
import com.bramerix.gemovies.presentation.content.model.ContentRecommendItemView
import com.bramerix.gemovies.presentation.content.model.EpisodeItemView
import com.bramerix.gemovies.presentation.content.model.PersonItemView
import com.bramerix.gemovies.presentation.content.model.SeasonItemView
import com.bramerix.gemovies.presentation.content.model.SerieDetailItemView
import com.bramerix.gemovies.presentation.content.viewModel.SerieDetailViewModel
import com.google.accompanist.systemuicontroller.SystemUiController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * EpisodeCard remembers one of these per callback, so the wrapper is rebuilt only when
 * onEpisodeItemClick itself changes.
 */
private class EpisodeClickHandler(
    private val onEpisodeItemClick: (Long, Int, Int) -> Unit,
) : (Long, Int, Int) -> Unit {

    /**
     * Passes all three arguments, unchanged and in order, to the wrapped callback.
     */
    override fun invoke(episodeId: Long, seasonNumber: Int, episodeNumber: Int) {
        onEpisodeItemClick.invoke(episodeId, seasonNumber, episodeNumber)
    }
}

/**
 * Adapts a per-episode content-type function to the index form that LazyRow's items(count = …)
 * expects, reading the same list the row counts.
 */
private class EpisodeContentTypeAt(
    private val contentType: (Any) -> Any?,
    private val items: List<EpisodeItemView>,
) : (Int) -> Any? {
    /**
     * Looks up the content type of the episode at this index, which must exist.
     */
    override fun invoke(index: Int) = contentType(items[index])
}

/**
 * Keys here are episodeIds, and LazyRow requires keys to be unique within the row, so a list
 * holding one episodeId twice makes it throw.
 */
private class EpisodeKeyAt(
    private val key: (Any) -> Any,
    private val items: List<EpisodeItemView>,
) : (Int) -> Any {
    /**
     * The index must be inside items, or items[index] throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int) = key(items[index])
}

/**
 * Because every episode gets null, all episode slots share one content type and any composed slot
 * can be reused for another episode.
 */
private object EpisodeNullContentType : (Any) -> Any? {
    /**
     * Ignores its argument and gives the same null result for every episode.
     */
    override fun invoke(item: Any) = null
}

/**
 * The same index adapter as the episode one, applied to the genre list.
 */
private class GenreContentTypeAt(
    private val contentType: (Any) -> Any?,
    private val items: List<ContentGenreItemView>,
) : (Int) -> Any? {
    /**
     * Looks up the content type of the item at this index, which must exist.
     */
    override fun invoke(index: Int) = contentType(items[index])
}

/**
 * Keys are genre ids, which must be unique within the genre row.
 */
private class GenreKeyAt(
    private val key: (Any) -> Any,
    private val items: List<ContentGenreItemView>,
) : (Int) -> Any {
    /**
     * The index must be inside items, or items[index] throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int) = key(items[index])
}

/**
 * All genre cards share one content type, so their slots are interchangeable.
 */
private object GenreNullContentType : (Any) -> Any? {
    /**
     * Ignores its argument and gives the same null result for every item.
     */
    override fun invoke(item: Any) = null
}

/**
 * Turns a per-item content-type function into a per-index one; the index must be within items.
 */
class ItemContentTypeAt(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    /**
     * Takes nullable items and results, so it fits lists typed loosely, such as the cast list
     * here.
     */
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}

/**
 * Turns a per-item key function into a per-index one; the index must be within items.
 */
class ItemKeyAt(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    /**
     * A null key is passed back unchanged; SerieDetailBody replaces it with the index, so a null
     * key at index 3 becomes 3.
     */
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}

/**
 * Returns null for every item, including null items.
 */
object NullItemContentType : (Any?) -> Any? {
    override fun invoke(item: Any?) = null
}

/**
 * Kept as an object so SerieDetailBody can remember one instance per cast list and call Content
 * for each index from the lazy row.
 */
class PersonItemContent(
    private val items: List<PersonItemView>,
    private val onCastClick: (personId: Long) -> Unit,
) {
    /**
     * A person who fails the check still keeps their index but composes nothing, so indices stay
     * aligned with items.
     */
    @Composable
    fun LazyItemScope.Content(index: Int) {
        val personItemView = items[index]

        // Only cast members with both a name and a picture are shown
        if (personItemView.personName.isNotEmpty() && personItemView.cover.isNotEmpty())
            PersonCard(
                itemView = personItemView,
                onCastClick = onCastClick
            )
    }
}

/**
 * The index-to-content-type adapter for the season list, kept apart from the episode one because
 * the item types differ.
 */
private class SeasonContentTypeAt(
    private val contentType: (Any) -> Any?,
    private val items: List<SeasonItemView>,
) : (Int) -> Any? {
    /**
     * Looks up the content type of the season at this index, which must exist.
     */
    override fun invoke(index: Int) = contentType(items[index])
}

/**
 * Seasons are keyed by seasonNumber, so two entries with the same number make the season row
 * throw.
 */
private class SeasonKeyAt(
    private val key: (Any) -> Any,
    private val items: List<SeasonItemView>,
) : (Int) -> Any {
    /**
     * The index must be inside items, or items[index] throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int) = key(items[index])
}

private object SeasonNullContentType : (Any) -> Any? {
    /**
     * Ignores its argument and gives the same null result for every season.
     */
    override fun invoke(item: Any) = null
}

/**
 * Each call renders one episode card and then calls handleSeasonItemSelect for that same episode,
 * on every composition of the row.
 */
class SerieDetailEpisodeItem(
    private val items: List<EpisodeItemView>,
    private val onEpisodeItemClick: (episodeId: Long, seasonNumber: Int, episodeNumber: Int) -> Unit,
    private val seasonItemViewList: List<SeasonItemView>,
    private val seasonListState: LazyListState,
    private val scope: CoroutineScope,
) {
    /**
     * The card is composed first; the selection step after it only writes state and launches a
     * scroll, so it adds nothing to the layout.
     */
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // The index must be valid for items; otherwise this throws IndexOutOfBoundsException.
        val episodeItemView = items[index]

        EpisodeCard(
            episodeItemView = episodeItemView,
            onEpisodeItemClick = onEpisodeItemClick
        )
        handleSeasonItemSelect(
            episodeItemView = episodeItemView,
            seasonItemViewList = seasonItemViewList,
            seasonListState = seasonListState,
            scope = scope
        )
    }
}

/**
 * Handed to model.calcDomainColor, together with the backdrop drawable, as the function that
 * applies the color it computes.
 */
private class SystemBarsColorSetter(
    private val systemUiController: SystemUiController,
) : (Color) -> Unit {
    /**
     * Sets the status and navigation bars to the same color in one call.
     */
    override fun invoke(color: Color) {
        systemUiController.setSystemBarsColor(color)
    }
}

/**
 * The series detail: backdrop, title and facts, like and dislike, genres, plot, the season chips
 * over the episode row, cast and recommendations. A tap on an episode reports (episodeId,
 * seasonNumber, episodeNumber).
 */
@Composable
fun SerieDetailBody(
    modifier: Modifier = Modifier,
    model: SerieDetailViewModel,
    serieDetailItemView: SerieDetailItemView,
    isLikedLoading: Boolean,
    isDislikedLoading: Boolean,
    seasonListState: List<SeasonItemView>,
    episodeListState: List<EpisodeItemView>,
    serieRecommendState: List<ContentRecommendItemView>,
    systemUiController: SystemUiController,
    onRecommendClick: (imdbId: Long) -> Unit,
    onPlay: (episodeId: Long, seasonNumber: Int, episodeNumber: Int) -> Unit,
    onEpisodeDownload: (episodeId: Long, seasonNumber: Int, episodeNumber: Int) -> Unit,
    onCastClick: (personId: Long) -> Unit,
    onGenreMore: (moreDataUrl: String) -> Unit,
    onLike: () -> Unit,
    onDislike: () -> Unit
) {
    // Bound to this composition: scrolls launched from it are cancelled when SerieDetailBody
    // leaves the composition.
    val scope = rememberCoroutineScope()
    // seasonRowState is shared with SerieDetailEpisodeItem, so composing an episode can scroll the
    // season chips.
    val seasonRowState = rememberLazyListState()
    // episodeRowState is scrolled by season taps to jump to that season's episodes.
    val episodeRowState = rememberLazyListState()
    val setSystemBarsColor = remember(systemUiController) { SystemBarsColorSetter(systemUiController) }
    // Rebuilt when either list changes, because the holder reads both; scope and seasonRowState
    // stay the same across recompositions.
    val episodeItem = remember(episodeListState, seasonListState) {
        SerieDetailEpisodeItem(episodeListState, onPlay, seasonListState, seasonRowState, scope)
    }
    val personItem = remember(serieDetailItemView.casts) { PersonItemContent(serieDetailItemView.casts, onCastClick) }
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(MaterialTheme.colorScheme.background)
    ) {
        // Once the backdrop loads, its drawable sets the system bar color through
        // setSystemBarsColor; a failed load sets nothing here.
        AsyncImage(
            model = serieDetailItemView.backdrop,
            contentDescription = "SerieBackDrop",
            modifier = Modifier.fillMaxWidth().height(240.dp),
            contentScale = ContentScale.Crop,
            onSuccess = { model.calcDomainColor(it.result.drawable, setSystemBarsColor) }
        )
        Column(modifier = Modifier.padding(horizontal = 16.dp)) {
            Text(
                text = serieDetailItemView.serieName,
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.open_sans_semi_bold))
            )
            // Empty parts are dropped before joining, so no separator is doubled; with an empty
            // year, for example, the line is the rating text, then " | ", then the country.
            Text(
                text = listOf(
                    String.format(stringResource(R.string.label_imdbTemplate), serieDetailItemView.rate),
                    serieDetailItemView.year,
                    serieDetailItemView.country
                ).filter { it.isNotEmpty() }.joinToString(" | "),
                color = Gray700,
                fontSize = 13.sp
            )
            LikeAndDisLikeCard(
                onLikeClick = onLike,
                onDislikeClick = onDislike,
                isLiked = serieDetailItemView.isLiked,
                isDisliked = serieDetailItemView.isDisliked,
                likePercent = serieDetailItemView.likePercent,
                isLikedLoading = isLikedLoading,
                isDislikedLoading = isDislikedLoading
            )
            val genres = serieDetailItemView.genre
            LazyRow {
                // The count and both functions read the same genres list, so the keys and types
                // stay in step with the items.
                items(
                    count = genres.size,
                    key = GenreKeyAt({ (it as ContentGenreItemView).id }, genres),
                    contentType = GenreContentTypeAt(GenreNullContentType, genres)
                ) {
                    // The card's own argument is ignored; the item's URL is passed on instead
                    val item = genres[it]
                    ContentGenreCard(itemView = item) { onGenreMore(item.moreDataUrl) }
                }
            }
            // Persian descriptions are right-aligned and all others left-aligned.
            Text(
                text = serieDetailItemView.description,
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 14.sp,
                textAlign = if (serieDetailItemView.isPersianDescription) TextAlign.Right else TextAlign.Left,
                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)
            )
        }
        // Uses seasonRowState, so handleSeasonItemSelect can scroll this row to the season in
        // view.
        LazyRow(state = seasonRowState) {
            items(
                count = seasonListState.size,
                key = SeasonKeyAt({ (it as SeasonItemView).seasonNumber }, seasonListState),
                contentType = SeasonContentTypeAt(SeasonNullContentType, seasonListState)
            ) {
                val item = seasonListState[it]
                SeasonCard(seasonItemView = item) {
                    // Scrolls the episode row to this season's first episode.
                    scope.launch { episodeRowState.animateScrollToItem(item.firstEpisodePosition) }
                }
            }
        }
        // Each cell goes to episodeItem, which draws the card and then syncs the season chip.
        LazyRow(state = episodeRowState) {
            items(
                count = episodeListState.size,
                key = EpisodeKeyAt({ (it as EpisodeItemView).episodeId }, episodeListState),
                contentType = EpisodeContentTypeAt(EpisodeNullContentType, episodeListState)
            ) { index ->
                with(episodeItem) { Content(index) }
            }
        }
        // Every cast member takes an index here, including those that PersonItemContent then
        // leaves empty.
        LazyRow {
            items(
                count = serieDetailItemView.casts.size,
                key = ItemKeyAt({ (it as PersonItemView).personId }, serieDetailItemView.casts).let { keyAt -> { index: Int -> keyAt(index) ?: index } },
                contentType = ItemContentTypeAt(NullItemContentType, serieDetailItemView.casts)
            ) { index ->
                with(personItem) { Content(index) }
            }
        }
        // Recommendations come after the cast; a tap reports the recommended title's imdbId
        // through onRecommendClick.
        ContentRecommendRow(itemList = serieRecommendState, onContentClick = onRecommendClick)
        Spacer(modifier = Modifier.height(24.dp))
    }
}

/**
 * A selected chip is orange with white text and any other is translucent gray; the outer padding
 * spaces the chips apart and the inner padding sizes the pill.
 */
@Composable
fun SeasonCard(seasonItemView: SeasonItemView, onSeasonClick: () -> Unit) {
    val isSelected = seasonItemView.isSeasonSelected.value
    Text(
        text = seasonItemView.title,
        color = if (isSelected) White else MaterialTheme.colorScheme.onBackground,
        modifier = Modifier
            .padding(4.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(if (isSelected) PrimaryOrange else Gray.copy(alpha = 0.3f))
            .clickable(onClick = onSeasonClick)
            .padding(horizontal = 12.dp, vertical = 6.dp)
    )
}

@Composable
fun EpisodeCard(
    episodeItemView: EpisodeItemView,
    onEpisodeItemClick: (episodeId: Long, seasonNumber: Int, episodeNumber: Int) -> Unit
) {
    val onClick = remember(onEpisodeItemClick) { EpisodeClickHandler(onEpisodeItemClick) }
    Column(
        modifier = Modifier
            .width(160.dp)
            .padding(4.dp)
            .clickable { onClick(episodeItemView.episodeId, episodeItemView.seasonNumber, episodeItemView.episodeNumber) }
    ) {
        AsyncImage(
            model = episodeItemView.cover,
            contentDescription = episodeItemView.title,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxWidth().height(90.dp).clip(RoundedCornerShape(4.dp))
        )
        // lastWatchPercent is read on a 0–100 scale, so 45 fills 0.45 of the bar.
        LinearProgressIndicator(
            progress = episodeItemView.lastWatchPercent / 100f,
            modifier = Modifier.fillMaxWidth(),
            color = PrimaryOrange
        )
        // Shows the number, then the title, as in "3. <title>", cut to one line.
        Text(
            text = "${episodeItemView.episodeNumber}. ${episodeItemView.title}",
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 12.sp,
            maxLines = 1
        )
    }
}

/**
 * Marks the season of the episode shown as the selected chip, and brings that chip into view.
 */
fun handleSeasonItemSelect(
    episodeItemView: EpisodeItemView,
    seasonItemViewList: List<SeasonItemView>,
    seasonListState: LazyListState,
    scope: CoroutineScope
) {
    // indexOfFirst gives -1 when no season has the episode's season number.
    val index = seasonItemViewList.indexOfFirst { it.seasonNumber == episodeItemView.seasonNumber }
    // The early return makes repeated compositions of episodes from the season already selected do
    // nothing, so the state isn't rewritten and no new scroll starts; an episode whose season has
    // no match changes nothing.
    if (index < 0 || seasonItemViewList[index].isSeasonSelected.value) return
    // Exactly one season ends up selected: with seasons 1, 2 and 3 and an episode of season 2,
    // index 1 becomes true and indexes 0 and 2 false.
    seasonItemViewList.forEachIndexed { i, season -> season.isSeasonSelected.value = i == index }
    // The scroll is launched rather than awaited, so this returns at once, and the scroll is
    // cancelled together with the scope.
    scope.launch { seasonListState.animateScrollToItem(index) }
}

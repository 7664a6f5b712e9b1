/*
 * Renders a movie detail screen: a backdrop image pinned at the top, with a scrolling column over
 * it that holds the title, metadata, genres, description, play button, recommendations and cast.
 * The backdrop and the scrolling content share one ScrollState, so the image moves up at half the
 * scroll speed and gives a parallax effect. When the backdrop loads, its drawable goes to the view
 * model's calcDomainColor, and the color that comes back in its callback is applied to the system
 * bars. Data arrives through MovieDetailItemView and the recommend list, and user actions leave
 * only through the passed lambdas.
 */
package com.bramerix.gemovies.presentation.content.component

import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale
import com.google.accompanist.systemuicontroller.SystemUiController
import com.bramerix.gemovies.R
import com.bramerix.gemovies.core.utils.ui.component.ContentGenreCard
import com.bramerix.gemovies.core.utils.ui.component.ContentRecommendRow
import com.bramerix.gemovies.core.utils.ui.component.LikeAndDisLikeCard
import com.bramerix.gemovies.core.utils.ui.component.PersonCard
import com.bramerix.gemovies.core.utils.ui.theme.Yellow
import com.bramerix.gemovies.presentation.content.model.ContentRecommendItemView
import com.bramerix.gemovies.presentation.content.model.MovieDetailItemView
import com.bramerix.gemovies.presentation.content.viewModel.MovieDetailViewModel

/**
 * The loading flags default to false and are passed unchanged to the like/dislike card. Every
 * click callback is forwarded as is, or with the id or key of the tapped item.
 */
@Composable
fun MovieDetailBody(
    modifier: Modifier = Modifier,
    viewModel: MovieDetailViewModel,
    systemUiController: SystemUiController,
    movieDetailItemView: MovieDetailItemView,
    isLikedLoading: Boolean = false,
    isDislikedLoading: Boolean = false,
    onPlayButtonClick: () -> Unit,
    onMovieRecommendClick: (itemId: Long) -> Unit,
    movieRecommendList: List<ContentRecommendItemView>,
    onCastClick: (itemId: Long) -> Unit,
    onContentGenreClick: (contentGenreKey: String) -> Unit,
    onLikeClick: () -> Unit,
    onDislikeClick: () -> Unit
) {
    // Needed because Coil's ImageRequest.Builder takes a Context.
    val context = LocalContext.current
    val scrollState = rememberScrollState()
    val configuration = LocalConfiguration.current
    // Half the screen height in dp, using integer division, so 800 and 801 both give 400. It sets
    // the gradient height, the offset of the solid background and the bottom padding of the scroll
    // container.
    val screenHeight =
        configuration.screenHeightDp / 2

    Box(
        modifier = modifier
            .fillMaxSize()
    ) {

        // The backdrop sits outside the scrolling Box, so it fills the top half of the screen and
        // moves only through its graphicsLayer translation.
        AsyncImage(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.5f)
                .graphicsLayer {
                    // Scroll value and translation are both in pixels, so scrolling 200px lifts
                    // the image by 100px. Reading the state inside the graphicsLayer block keeps
                    // scroll changes in the draw phase rather than recomposing the image.
                    translationY = -scrollState.value.toFloat() / 2f
                },
            model = ImageRequest.Builder(context)
                .data(movieDetailItemView.backdrop)
                .scale(Scale.FIT)
                .crossfade(true)
                .build(),
            contentDescription = "MovieBackDrop",
            onSuccess = {
                viewModel.calcDomainColor(it.result.drawable) {
                    // This inner it is the color handed back by calcDomainColor. It shadows the
                    // outer it, which is the Coil success state.
                    systemUiController.setSystemBarsColor(it)
                }
            },
            contentScale = ContentScale.Crop
        )
        // The Column below is shifted down with offset, which does not change its measured size.
        // The bottom padding adds half a screen of scroll room so the lowest content can still be
        // scrolled into view.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(
                    bottom = screenHeight.dp
                )
        ) {
            // A half-screen band that fades from transparent to the background color. Because it
            // scrolls with the content, the backdrop seen through it blends into the page.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(screenHeight.dp)
                    .align(Alignment.TopCenter)
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(
                                Color.Transparent,
                                MaterialTheme.colorScheme.background.copy(
                                    alpha = 0.2f
                                ),
                                MaterialTheme.colorScheme.background
                            )
                        )
                    )
            )

            // matchParentSize takes the container's size without affecting it. Offsetting it by
            // half a screen puts a solid background under everything below the gradient.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .align(Alignment.TopCenter)
                    .offset(y = screenHeight.dp)
                    .background(MaterialTheme.colorScheme.background)
            )
            // screenHeightDp / 2.25 is a Double division. On an 800dp screen it gives about
            // 355.6dp, which starts the text above the gradient's 400dp end, so the title overlaps
            // the faded backdrop.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .offset(y = (configuration.screenHeightDp / 2.25).dp)
                    .align(Alignment.TopCenter)
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The title stays on one line, and a long name scrolls as a marquee that repeats
                // without end.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally)
                        .basicMarquee(iterations = Int.MAX_VALUE),
                    text = movieDetailItemView.movieName,
                    textAlign = TextAlign.Start,
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 20.sp,
                    maxLines = 1,
                    fontFamily = FontFamily(Font(R.font.open_sans_semi_bold))
                )
                Spacer(Modifier.height(12.dp))
                // This row has its own scroll state, so the metadata can scroll sideways on narrow
                // screens instead of being clipped.
                Row(
                    modifier = Modifier
                        .align(Alignment.Start)
                        .horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The rating is placed into the format placeholders of the string resource
                    // template.
                    Text(
                        text = String.format(
                            stringResource(R.string.label_imdbTemplate),
                            movieDetailItemView.rate
                        ),
                        modifier = Modifier,
                        color = Yellow,
                        fontSize = 12.sp,
                        maxLines = 1,
                        fontFamily = FontFamily(Font(R.font.open_sans_semi_bold))
                    )
                    Spacer(
                        modifier = Modifier
                            .width(8.dp)
                    )
                    Text(
                        text = movieDetailItemView.year,
                        modifier = Modifier,
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 12.sp,
                        maxLines = 1,
                        fontFamily = FontFamily(Font(R.font.open_sans_medium))
                    )
                    Spacer(
                        modifier = Modifier
                            .width(8.dp)
                    )
                    // The fixed 86dp width keeps the row layout steady. Country names longer than
                    // that width scroll as a marquee.
                    Text(
                        text = movieDetailItemView.country,
                        modifier = Modifier
                            .width(86.dp)
                            .basicMarquee(iterations = Int.MAX_VALUE),
                        color = MaterialTheme.colorScheme.onBackground,
                        textAlign = TextAlign.Center,
                        fontSize = 12.sp,
                        maxLines = 1,
                        fontFamily = FontFamily(Font(R.font.open_sans_medium))
                    )
                    Spacer(
                        modifier = Modifier
                            .width(8.dp)
                    )
                    // The duration is placed into the minutes template in the same way as the
                    // rating.
                    Text(
                        text = String.format(
                            stringResource(R.string.label_minuteTemplate),
                            movieDetailItemView.duration
                        ),
                        modifier = Modifier,
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 12.sp,
                        maxLines = 1,
                        fontFamily = FontFamily(Font(R.font.open_sans_medium))
                    )
                    Spacer(
                        modifier = Modifier
                            .width(8.dp)
                    )
                    // The liked and disliked state and the percent come from the item view. The
                    // loading flags come from the caller, so the card only reports clicks.
                    LikeAndDisLikeCard(
                        onLikeClick = onLikeClick,
                        onDislikeClick = onDislikeClick,
                        isLiked = movieDetailItemView.isLiked,
                        isDisliked = movieDetailItemView.isDisliked,
                        likePercent = movieDetailItemView.likePercent,
                        isLikedLoading = isLikedLoading,
                        isDislikedLoading = isDislikedLoading
                    )
                }
                Spacer(Modifier.height(16.dp))
                // Each genre chip passes its moreDataUrl as the key given to onContentGenreClick.
                LazyRow {
                    items(movieDetailItemView.genre) { contentGenreItemView ->
                        ContentGenreCard(
                            itemView = contentGenreItemView,
                            onGenreClick = {
                                onContentGenreClick(contentGenreItemView.moreDataUrl)
                            }
                        )
                    }
                }
                Spacer(
                    modifier = Modifier
                        .height(12.dp)
                )
                // Setting both minLines and maxLines to six gives the description the same height
                // for short or long text, with overflow ellipsized. The text is right-aligned when
                // isPersianDescription is true.
                Text(
                    text = movieDetailItemView.description,
                    modifier = Modifier
                        .fillMaxWidth(),
                    overflow = TextOverflow.Ellipsis,
                    color = MaterialTheme.colorScheme.onBackground,
                    maxLines = 6,
                    minLines = 6,
                    textAlign = if (movieDetailItemView.isPersianDescription)
                        TextAlign.Right
                    else
                        TextAlign.Left,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.open_sans_medium)),
                )
                Spacer(
                    modifier = Modifier
                        .height(24.dp)
                )
                // The background uses onBackground and the label uses background, which inverts
                // the theme colors so the button stands out. The shape is set on both the
                // background and the button so the ripple follows the same corners.
                TextButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .background(
                            MaterialTheme.colorScheme.onBackground,
                            RoundedCornerShape(4.dp)
                        ),
                    shape = RoundedCornerShape(4.dp),
                    onClick = onPlayButtonClick
                ) {
                    Text(text = "Play", color = MaterialTheme.colorScheme.background, fontSize = 16.sp)
                }
                Spacer(
                    modifier = Modifier
                        .height(24.dp)
                )
                // Recommendation taps pass the tapped item's id to onMovieRecommendClick.
                ContentRecommendRow(
                    itemList = movieRecommendList,
                    onContentClick = onMovieRecommendClick,
                )
                Spacer(
                    modifier = Modifier
                        .height(32.dp)
                )
                LazyRow(
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
                    // Cast members with an empty name or an empty cover emit nothing, so they take
                    // no space in the row. The rest each get a PersonCard that reports taps
                    // through onCastClick.
                    items(movieDetailItemView.casts) {
                        if (it.personName.isNotEmpty() && it.cover.isNotEmpty()) {
                            PersonCard(
                                itemView = it,
                                onCastClick = onCastClick
                            )
                        }
                    }
                }
                // Trailing space so the cast row does not end flush with the bottom of the
                // scrolled content.
                Spacer(
                    modifier = Modifier
                        .height(24.dp)
                )
            }

        }
    }
}

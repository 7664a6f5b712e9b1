/*
 * Provides the Compose pieces of the search screen: history rows, a delete icon pinned to the end
 * of a row, a paginated three-column grid of result cards, an empty-result panel, and a discovery
 * list with placeholders. Every composable here is stateless, so data arrives as lists of view
 * models and user actions leave through callbacks. Result cards report an id with a ContentType,
 * while discovery cards report a title and a url. SearchResultGridList hands each item to
 * SearchResultCard and forwards callLoadMore to PaginationVerticalGrid, and DiscoveryState chooses
 * between DiscoveryShimmerCard and DiscoveryCard from isLoading.
 */
package com.bramerix.gemovies.presentation.main.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ListItem
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale
import com.bramerix.gemovies.R
import com.bramerix.gemovies.core.utils.ui.component.PaginationVerticalGrid
import com.bramerix.gemovies.core.utils.ui.component.shimmerBrush
import com.bramerix.gemovies.core.utils.ui.theme.BlackA50
import com.bramerix.gemovies.core.utils.ui.theme.BlackA90
import com.bramerix.gemovies.core.utils.ui.theme.White
import com.bramerix.gemovies.presentation.main.model.ContentType
import com.bramerix.gemovies.presentation.main.model.DiscoveryContentItemView
import com.bramerix.gemovies.presentation.main.model.SearchContentItemView

/**
 * ListItem comes from the material library rather than material3, and there it is marked
 * experimental, which is why the opt-in is needed. The row fills the width and paints the theme
 * background, so it is opaque over anything drawn beneath it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SearchHistoryItem(
    modifier: Modifier = Modifier,
    historyText: String,
) {
    ListItem(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background),
        icon = ComposableSingletonsSearchComponentKt.HistoryIcon,
        text = {
            Text(
                text = historyText,
                color = MaterialTheme.colorScheme.onBackground
            )
        }
    )
}

/**
 * Takes all the space its parent gives it and places the delete icon at the right edge, 8dp in
 * from it. The height therefore comes from the surrounding row, not from the icon.
 */
@Composable
fun SwipeHistoryItem(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(end = 8.dp)
    ) {
        Icon(
            imageVector = Icons.Default.Delete,
            contentDescription = "IconDelete",
            modifier = Modifier.align(Alignment.CenterEnd),
            tint = MaterialTheme.colorScheme.onBackground
        )
    }
}

/**
 * Lays results out in three columns and passes the integer 1 as contentPadding straight to
 * PaginationVerticalGrid. When callLoadMore fires is decided by that grid, so this function only
 * forwards the callback. onCardClick reaches each card unchanged.
 */
@Composable
fun SearchResultGridList(
    modifier: Modifier = Modifier,
    contentList: List<SearchContentItemView>,
    callLoadMore: () -> Unit,
    onCardClick: (Long, ContentType) -> Unit
) {
    PaginationVerticalGrid(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        columns = 3,
        contentPadding = 1,
        items = contentList,
        callLoadMore = callLoadMore,
        itemContent = { searchItem ->
            SearchResultCard(
                searchItemView = searchItem,
                onCardClick = onCardClick
            )
        },
    )
}

/**
 * Each card is a fixed 130dp wide column whatever the grid cell width is, and the outer column's
 * horizontal alignment centres it in the cell. The outer padding of 8dp by 4dp keeps neighbouring
 * cards apart.
 */
@Composable
fun SearchResultCard(
    modifier: Modifier = Modifier,
    searchItemView: SearchContentItemView,
    onCardClick: (Long, ContentType) -> Unit
) {
    Column(
        modifier = modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Column(
            modifier = Modifier
                .width(130.dp)
                .clip(RoundedCornerShape(4.dp))
                .clickable {
                    // Sends imdbId together with movieType, so the caller can tell which kind of
                    // content the id belongs to. The clip before clickable keeps the click
                    // feedback inside the rounded corners.
                    onCardClick(searchItemView.imdbId, searchItemView.movieType)
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The faint tinted background shows while the cover is still loading or if it fails to
            // load. This keeps the 130 by 153dp slot visible in either case.
            Box(
                modifier = Modifier
                    .width(130.dp)
                    .height(153.dp)
                    .background(
                        MaterialTheme.colorScheme.onBackground.copy(alpha = 0.1f),
                        RoundedCornerShape(4.dp)
                    )
                    .clip(RoundedCornerShape(4.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                // Scale.FILL asks Coil to decode the cover large enough to cover the slot.
                // ContentScale.FillBounds then stretches it to exactly 130 by 153dp, so a cover
                // with another aspect ratio is stretched to fit rather than cropped.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(searchItemView.cover)
                        .crossfade(true)
                        .scale(Scale.FILL)
                        .build(),
                    contentDescription = "MovieCover",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
                // The badge appears only when at least one flag is set. With both flags false
                // there is no badge at all, which is what lets the last else below assume
                // isDubbed.
                if (searchItemView.isSubtitle || searchItemView.isDubbed) {
                    // The offset moves the badge 4dp in from the cover's top-left corner. The 40%
                    // background behind it keeps the white icons legible over any cover.
                    Row(
                        modifier = Modifier
                            .offset(4.dp, 4.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .background(MaterialTheme.colorScheme.background.copy(alpha = 0.4f))
                            .padding(horizontal = 4.dp, vertical = 2.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // When both flags are set, the badge shows the caption icon, then a white
                        // divider 1dp wide and 10dp tall, then the mic icon, with a 4dp gap on
                        // each side of the divider.
                        if (searchItemView.isSubtitle && searchItemView.isDubbed) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_caption),
                                contentDescription = "IconSubtitle",
                                modifier = Modifier.size(14.dp),
                                tint = Color.White
                            )
                            Spacer(Modifier.width(4.dp))
                            Divider(
                                modifier = Modifier
                                    .height(10.dp)
                                    .width(1.dp),
                                color = Color.White
                            )
                            Spacer(Modifier.width(4.dp))
                            Icon(
                                painter = painterResource(id = R.drawable.ic_mic),
                                contentDescription = "IconDubbed",
                                modifier = Modifier.size(14.dp),
                                tint = Color.White
                            )
                        } else if (searchItemView.isSubtitle) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_caption),
                                contentDescription = "IconSubtitle",
                                modifier = Modifier.size(14.dp),
                                tint = Color.White
                            )
                        } else {
                            // This branch runs only when isSubtitle is false, and the outer check
                            // then guarantees that isDubbed is true.
                            Icon(
                                painter = painterResource(id = R.drawable.ic_mic),
                                contentDescription = "IconDubbed",
                                modifier = Modifier.size(14.dp),
                                tint = Color.White
                            )
                        }
                    }
                }
            }
            Spacer(Modifier.height(4.dp))
            // Titles wrap to at most two lines inside the 130dp width and end in an ellipsis
            // beyond that, so every card keeps a bounded height.
            Text(
                text = searchItemView.title,
                modifier = Modifier.width(130.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TextStyle(
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 10.sp,
                    fontFamily = FontFamily(
                        Font(R.font.open_sans_medium)
                    )
                ),
            )
        }
        Spacer(Modifier.width(8.dp))
    }
}

/**
 * Shows the empty-result panel. queryText is inserted into the description with String.format, so
 * the description resource is expected to hold a format specifier such as %s. If the resource has
 * no specifier, the text is shown unchanged and the query does not appear.
 */
@Composable
fun NoSearchResult(
    modifier: Modifier = Modifier,
    queryText: String,
    onClearButtonClick: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_no_search),
            contentDescription = "IconNoSearch",
            modifier = Modifier.size(117.dp)
        )
        Spacer(Modifier.height(24.dp))
        Text(
            text = stringResource(id = R.string.msg_noSearchResultTitle),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 18.sp,
            fontFamily = FontFamily(
                Font(R.font.open_sans_bold)
            )
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = stringResource(id = R.string.msg_noSearchResultDescription)
                .format(queryText),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 12.sp,
            fontFamily = FontFamily(
                Font(R.font.open_sans_medium)
            )
        )
        Spacer(Modifier.height(48.dp))
        val buttonShape = RoundedCornerShape(4.dp)
        // The background is drawn with the same 4dp shape that is passed to the button, so the
        // fill and the button share the same rounded corners. The label comes from
        // ClearSearchButtonContent.
        TextButton(
            onClick = { onClearButtonClick() },
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .background(MaterialTheme.colorScheme.onBackground, buttonShape),
            shape = buttonShape,
            content = ComposableSingletonsSearchComponentKt.ClearSearchButtonContent
        )
    }
}

/**
 * isLoading defaults to true, so a caller that leaves it out gets the placeholders whatever
 * discoveryContentList holds.
 */
@Composable
fun DiscoveryState(
    modifier: Modifier = Modifier,
    discoveryContentList: List<DiscoveryContentItemView>,
    isLoading: Boolean = true,
    onCardClick: (String, String) -> Unit
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        if (isLoading) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The ten placeholders sit in a plain, non-scrolling Column; each is 100dp tall,
                // including its padding.
                repeat(10) {
                    DiscoveryShimmerCard()
                }
            }
        } else {
            // Items are read by index from discoveryContentList. An empty list renders an empty
            // column with no message.
            LazyColumn {
                items(discoveryContentList.size) {
                    DiscoveryCard(
                        itemView = discoveryContentList[it],
                        onCardClick = onCardClick
                    )
                }
            }
        }
    }
}

/**
 * The card has a fixed height of 100dp that includes 6dp of padding above and below, so the
 * clickable image area is 88dp tall. A click reports the title and the url.
 */
@Composable
fun DiscoveryCard(
    modifier: Modifier = Modifier,
    itemView: DiscoveryContentItemView,
    onCardClick: (String, String) -> Unit
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(100.dp)
            .padding(horizontal = 24.dp, vertical = 6.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(4.dp))
                .clickable {
                    onCardClick(itemView.title, itemView.url)
                },
            contentAlignment = Alignment.TopStart
        ) {
            // Scale.FIT limits how large Coil decodes the image. ContentScale.Crop then fills the
            // card and cuts off whatever overflows.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(itemView.cover)
                    .crossfade(true)
                    .scale(Scale.FIT)
                    .build(),
                contentDescription = "DiscoveryCover",
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        MaterialTheme.colorScheme.onBackground.copy(alpha = 0.1f),
                        RoundedCornerShape(4.dp)
                    )
                    .clip(RoundedCornerShape(4.dp)),
                contentScale = ContentScale.Crop
            )
            // Gradient overlay that keeps the title readable over the cover
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.CenterStart)
                    .background(
                        brush = Brush.horizontalGradient(
                            listOf(
                                BlackA90,
                                BlackA50,
                                Color.Transparent
                            )
                        )
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
            }
            // Declared after the gradient, so it is drawn on top of it. It is centred vertically
            // and shifted 24dp right from the left edge.
            Text(
                text = itemView.title,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .offset(24.dp, 0.dp),
                color = White,
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.open_sans_semi_bold))
            )
        }
    }
}

/**
 * Uses the same 100dp height, padding and 4dp corners as DiscoveryCard, so placeholders and real
 * cards take the same space. The fill comes from shimmerBrush.
 */
@Composable
fun DiscoveryShimmerCard(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(100.dp)
            .padding(horizontal = 24.dp, vertical = 6.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(brush = shimmerBrush())
    ) {

    }
}

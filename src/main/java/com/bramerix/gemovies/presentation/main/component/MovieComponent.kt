/*
 * Renders a home screen as a vertical list of titled rows, each holding a horizontally scrolling
 * strip of poster cards. Data flows down only: HomeRowsListContent emits one HomeRowListContent
 * per HomeRowItemView, and each row emits one HomeContentCard per HomeContentItemView. The "more"
 * click bubbles up unchanged as (baseUrl, rowTitle) to the caller. A card click is handled inside
 * the row, which opens ContentActivity with the item's id and type as intent extras. No state is
 * held or shared between these composables.
 */
package com.bramerix.gemovies.presentation.main.component

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale
import com.bramerix.gemovies.R
import com.bramerix.gemovies.core.utils.ui.theme.Gray
import com.bramerix.gemovies.presentation.content.activity.ContentActivity
import com.bramerix.gemovies.presentation.main.model.HomeContentItemView
import com.bramerix.gemovies.presentation.main.model.HomeRowItemView

// This file contains Jetpack Compose UI components for displaying movie rows and cards
@Composable
fun HomeRowListContent(
    modifier: Modifier = Modifier,
    homeRowItemView: HomeRowItemView,
    onMoreRowClick: (String, String) -> Unit
) {
    // Read once during composition because composition locals cannot be read inside the
    // non-composable click lambdas below, which use this captured context to start the activity.
    val context = LocalContext.current
    Column(
        modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // The header is a Box so the title can sit at the start edge while the "more" button is
        // aligned to the end edge of the same line.
        Box(
            modifier = modifier
                .wrapContentHeight()
        ) {
            Text(
                text = homeRowItemView.rowTitle,
                modifier = Modifier
                    .align(Alignment.CenterStart),
                style = TextStyle(
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.open_sans_semi_bold)),
                    textAlign = TextAlign.Left,
                )
            )
            Row(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(horizontal = 8.dp, vertical = 4.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .clickable {
                        // Passes the row's own baseUrl and title, so the handler knows which row's
                        // full list was requested without any extra lookup.
                        onMoreRowClick(homeRowItemView.baseUrl, homeRowItemView.rowTitle)
                    }
            ) {
                Text(
                    text = stringResource(R.string.label_more),
                    modifier = Modifier.align(Alignment.CenterVertically),
                    style = TextStyle(
                        color = Gray,
                        fontSize = 12.sp,
                        fontFamily = FontFamily(Font(R.font.open_sans_medium)),
                        textAlign = TextAlign.Left,
                    ),

                )

                // The chevron follows layout direction, so the arrow points toward the reading
                // direction: left under RTL and right otherwise.
                val painter = if (LocalLayoutDirection.current == LayoutDirection.Rtl) {
                    painterResource(R.drawable.ic_chevron_left)
                } else {
                    painterResource(R.drawable.ic_chevron_right)
                }
                Icon(
                    painter = painter,
                    contentDescription = "ChevronRight",
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .width(18.dp)
                        .height(18.dp)
                )
            }

        }

        Spacer(modifier = Modifier.height(8.dp))
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            // Items are identified by position, with no key, so each card is one content item in
            // list order.
            items(homeRowItemView.contentList) { contentItem ->
                HomeContentCard(homeContentItemView = contentItem,
                    onCardClick = { imdbId, contentType ->
                        context.startActivity(Intent(
                            context,
                            ContentActivity::class.java
                        ).apply {
                            // These extra keys are the contract with ContentActivity, which must
                            // read "imdb_id" as a Long and "content_type" as a String.
                            putExtra("imdb_id", imdbId)
                            putExtra("content_type", contentType)
                        })
                    }
                )
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}

@Composable
fun HomeContentCard(
    modifier: Modifier = Modifier,
    homeContentItemView: HomeContentItemView,
    onCardClick: (Long, String) -> Unit
) {
    // As with the header button, clip precedes clickable so the whole card, poster and title, is
    // one rounded touch target.
    Column(
        modifier = modifier
            .width(110.dp)
            .clip(RoundedCornerShape(4.dp))
            .clickable {
                onCardClick(homeContentItemView.imdbId, homeContentItemView.contentType)
            }
            .wrapContentHeight()
    ) {
        // The fixed 110 by 153 dp box gives every poster the same frame. The faint onBackground
        // tint at 10% alpha stays visible while the image loads or if it fails.
        Box(
            Modifier
                .fillMaxWidth()
                .height(153.dp)
                .background(
                    color = MaterialTheme.colorScheme.onBackground.copy(0.1f),
                    shape = RoundedCornerShape(4.dp)
                )
                .clip(RoundedCornerShape(4.dp)),
            contentAlignment = Alignment.TopStart,
        ) {
            // Scale.FILL together with ContentScale.FillBounds stretches the cover to the exact
            // box size, ignoring the image's aspect ratio, so every card lines up.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(homeContentItemView.cover)
                    .crossfade(true)
                    .scale(Scale.FILL)
                    .build(),
                contentDescription = "ContentCover",
                contentScale = ContentScale.FillBounds,
                modifier = Modifier.fillMaxSize(),
            )

            // The badge is drawn only when at least one flag is set, so cards with neither flag
            // show the bare poster.
            if (homeContentItemView.isSubtitle || homeContentItemView.isDubbed) {
                Row(
                    modifier = Modifier
                        .offset(x = 4.dp, y = 4.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(MaterialTheme.colorScheme.background.copy(0.4f))
                        .padding(horizontal = 4.dp, vertical = 2.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // There are three cases: both flags give a caption icon, a divider and a mic
                    // icon. Subtitle alone gives the caption icon.
                    if (homeContentItemView.isSubtitle && homeContentItemView.isDubbed) {
                        Icon(
                            painter = painterResource(R.drawable.ic_caption),
                            contentDescription = "IconSubtitle",
                            modifier = Modifier
                                .size(14.dp),
                            tint = Color.White
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Divider(
                            modifier = Modifier
                                .height(10.dp)
                                .width(1.dp),
                            color = Color.White
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Icon(
                            painter = painterResource(R.drawable.ic_mic),
                            contentDescription = "IconDubbed",
                            modifier = Modifier
                                .size(14.dp),
                            tint = Color.White
                        )
                    } else if (homeContentItemView.isSubtitle) {
                        Icon(
                            painter = painterResource(R.drawable.ic_caption),
                            contentDescription = "IconSubtitle",
                            modifier = Modifier
                                .size(14.dp),
                            tint = Color.White
                        )
                    } else {
                        // This branch is reached only when the item is dubbed but not subtitled,
                        // because the outer check already excludes the case where both flags are
                        // false.
                        Icon(
                            painter = painterResource(R.drawable.ic_mic),
                            contentDescription = "IconDubbed",
                            modifier = Modifier
                                .size(14.dp),
                            tint = Color.White
                        )
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(4.dp))
        // Setting minLines and maxLines both to 2 makes every title exactly two lines tall, so
        // cards in a row stay the same height. Longer titles are cut with an ellipsis.
        Text(
            text = homeContentItemView.title,
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 10.sp,
                fontFamily = FontFamily(Font(R.font.open_sans_medium)),
            ),
            overflow = TextOverflow.Ellipsis,
            softWrap = true,
            maxLines = 2,
            minLines = 2,

            )
    }
    // This spacer is emitted after the Column, outside the card's clip and click area, so it adds
    // width without being part of the clickable card.
    Spacer(modifier = Modifier.width(8.dp))
}

@Composable
fun HomeRowsListContent(
    modifier: Modifier = Modifier,
    contentList: List<HomeRowItemView>,
    onMoreRowClick: (String, String) -> Unit
) {
    // The padding is applied only at the start and top, so each row's strip runs to the end edge
    // of the screen.
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .padding(start = 16.dp, top = 16.dp),
    ) {
        // Each row gets a fresh fillMaxSize modifier rather than this function's modifier. The
        // lambda forwards the two arguments to the caller in the same order.
        items(contentList) { rowItem ->
            HomeRowListContent(
                modifier = Modifier.fillMaxSize(),
                homeRowItemView = rowItem,
                onMoreRowClick = { baseUrl, rowTitle ->
                    onMoreRowClick(
                        baseUrl,
                        rowTitle
                    )
                },
            )
        }
    }
}

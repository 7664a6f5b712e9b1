/*
 * Renders bookmarked titles as a three-column grid of poster cards, and separately an empty-state
 * screen. BookmarkContentLazyColumn hands the list to PaginationVerticalGrid and builds one
 * BookmarkCard per item. Each card forwards its item's imdbId and movieType to the caller's
 * onCardClick, so navigation is left to the caller. NoBookmarkEmptyState does not depend on the
 * grid and draws only fixed resources.
 */
package com.bramerix.gemovies.presentation.main.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale

import com.bramerix.gemovies.R
import com.bramerix.gemovies.core.utils.ui.component.PaginationVerticalGrid
import com.bramerix.gemovies.presentation.main.model.BookmarkContentItemView
import com.bramerix.gemovies.presentation.main.model.ContentType

/**
 * Despite its name, this lays the bookmarks out in a three-column grid. The caller's modifier is
 * extended with full size and the theme background, so the grid fills whatever space it is given.
 */
@Composable
fun BookmarkContentLazyColumn(
    modifier: Modifier = Modifier,
    contentList: List<BookmarkContentItemView>,
    onCardClick: (imdbId: Long, type: ContentType) -> Unit,
) {
    // The load-more callback is empty, so reaching the end of the grid requests nothing and only
    // the items already in contentList are shown.
    PaginationVerticalGrid(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        columns = 3,
        items = contentList,
        callLoadMore = {  },
        itemContent = { bookmarkItemView ->
            BookmarkCard(
                bookmarkItemView = bookmarkItemView,
                onCardClick = { imdbId, contentType -> onCardClick(imdbId, contentType) }
            )
        })
}

/**
 * Draws one bookmark as a 130dp-wide poster with its title beneath. Tapping the poster or title
 * reports the item's imdbId and movieType.
 */
@Composable
fun BookmarkCard(
    modifier: Modifier = Modifier,
    bookmarkItemView: BookmarkContentItemView,
    onCardClick: (imdbId: Long, type: ContentType) -> Unit,
) {
    Column(
        modifier = modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Clipping comes before clickable, so the touch ripple stays inside the 4dp rounded
        // corners rather than spilling out as a square.
        Column(
            modifier = Modifier
                .width(130.dp)
                .clip(RoundedCornerShape(4.dp))
                .clickable { onCardClick(bookmarkItemView.imdbId, bookmarkItemView.movieType) },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val context = LocalContext.current
            // The faint onBackground tint is drawn behind the image, so it shows as a grey
            // placeholder while the cover loads or if it never arrives. FillBounds stretches the
            // cover to exactly 130 by 178dp, ignoring its own aspect ratio.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(bookmarkItemView.cover)
                    .crossfade(true)
                    .scale(Scale.FILL)
                    .build(),
                contentDescription = "BookmarkCover",
                modifier = Modifier
                    .width(130.dp)
                    .height(178.dp)
                    .background(
                        color = MaterialTheme.colorScheme.onBackground.copy(0.10f),
                        shape = RoundedCornerShape(4.dp)
                    )
                    .clip(RoundedCornerShape(4.dp)),
                contentScale = ContentScale.FillBounds
            )
            Spacer(modifier = Modifier.height(8.dp))
            // With soft wrapping off, a long title stays on a single line and is cut with an
            // ellipsis at the 130dp width.
            Text(
                text = bookmarkItemView.title,
                modifier = Modifier.width(130.dp),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 2,
                style = TextStyle(
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(
                        Font(R.font.open_sans_medium)
                    )
                )
            )
        }
        // This gap adds to the 4dp top and bottom padding. Vertically stacked cards are therefore
        // 4 + 16 + 4 = 24dp apart.
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Shows a 117dp film icon, then a bold 18sp title and a 12sp description, both from string
 * resources. The items are centred inside whatever size and position the caller's modifier sets.
 */
@Composable
fun NoBookmarkEmptyState(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.ic_film),
            contentDescription = "IconBookmark",
            modifier = Modifier.size(117.dp)
        )
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = stringResource(R.string.msg_noItemBookmarkedTitle),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.open_sans_bold))
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.msg_noItemBookmarkedDescription),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(R.font.open_sans_medium))
        )
    }
}

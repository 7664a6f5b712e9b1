/*
 * Renders a scrolling grid of channel cards, with two cards per row. Each card shows a cover
 * image, loaded asynchronously by Coil, above a title of two lines. ChannelLazyColumn walks the
 * list by index and builds one ChannelCard per item. A click on a card is passed up to the caller
 * as that item's url and title. No state is held here: the list and the click handler both come
 * from the caller.
 */
package com.bramerix.gemovies.presentation.main.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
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
import com.bramerix.gemovies.presentation.main.model.ChannelContentItemView

/**
 * Despite the name, this lays items out in a grid with a fixed two columns, and an empty list
 * gives an empty grid.
 */
@Composable
fun ChannelLazyColumn(
    modifier: Modifier = Modifier,
    contentList: List<ChannelContentItemView>,
    onCardClick: (url : String, title : String) -> Unit
) {

    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 8.dp, vertical = 0.dp),
        horizontalArrangement = Arrangement.Center
    ) {
        // Each index looks up its own item in contentList, so the count and the item lookup both
        // rely on the same list.
        items(
            count = contentList.size,
        ) { index ->
            ChannelCard(
                channelItemView = contentList[index],
                onCardClick = {url, name ->
                    onCardClick(url, name)
                }
            )
        }
    }
}

@Composable
fun ChannelCard(
    modifier: Modifier = Modifier,
    channelItemView: ChannelContentItemView,
    onCardClick: (url : String, title : String) -> Unit
) {
    Column (
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .clip(RoundedCornerShape(4.dp))
            .clickable {
                onCardClick(channelItemView.url, channelItemView.title)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val context = LocalContext.current
        // Fill scale together with FillBounds stretches the cover to the full width and a fixed
        // height of 133dp, ignoring its aspect ratio. The faint onBackground background shows
        // while the image loads or if it fails to load.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(channelItemView.cover)
                .crossfade(true)
                .scale(Scale.FILL)
                .build(),
            contentDescription = "ChannelCover",
            modifier = Modifier
                .fillMaxWidth()
                .height(133.dp)
                .background(
                    color = MaterialTheme.colorScheme.onBackground.copy(0.1f),
                    RoundedCornerShape(4.dp)
                )
                .clip(RoundedCornerShape(4.dp)),
            contentScale = ContentScale.FillBounds,
        )
        Spacer(modifier = Modifier.height(8.dp))
        val family = FontFamily(
            Font(R.font.open_sans_medium),
        )
        // Setting both minLines and maxLines to 2 keeps every title exactly two lines tall, so
        // cards in the same row line up. Longer titles end in an ellipsis.
        Text(
            text = channelItemView.title, modifier = Modifier
                .fillMaxWidth(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            minLines = 2,
            style = TextStyle(
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 10.sp,
                fontFamily = family
            )
        )
        Spacer(modifier = Modifier.height(4.dp))
    }
}

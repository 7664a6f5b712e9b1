/*
 * Builds the cast member detail screen: a cover image at the top, then a scrolling list whose
 * first entry is a header with the person's details, followed by one card per content item.
 * CastScreenBody owns the scroll state and the header colour, and passes both to
 * CastScreenTopBody. The cover's parallax and the header band therefore follow the same list. When
 * the cover loads, its drawable goes to the view model's calcDomainColor, and the callback
 * replaces the header colour. Each card reports its id and content type through a click callback
 * from the caller, so navigation stays outside this code.
 */
package com.bramerix.gemovies.presentation.paginate.component

import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.graphics.Color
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

import com.bramerix.gemovies.R
import com.bramerix.gemovies.core.utils.ui.theme.Gray700
import com.bramerix.gemovies.core.utils.ui.theme.Yellow
import com.bramerix.gemovies.presentation.paginate.model.CastContentItemView
import com.bramerix.gemovies.presentation.paginate.model.CastInfoItemView
import com.bramerix.gemovies.presentation.paginate.viewmodel.CastViewModel

/**
 * Layers three children in one Box, in drawing order: the cover, an opaque background panel, and
 * the list on top. The panel and the header's leading spacer both start at half the screen height.
 * Before any scrolling, the coloured band therefore begins exactly where the cover stops showing;
 * on an 800 dp screen both sit at 400 dp.
 */
@Composable
fun CastScreenBody(
    modifier: Modifier = Modifier,
    itemView: CastInfoItemView,
    viewModel: CastViewModel,
    onCastContentCardClick: (Long, String) -> Unit
) {

    val context = LocalContext.current
    val defaultColor = MaterialTheme.colorScheme.background
    val lazyListState = rememberLazyListState()
    val screenHeight = LocalConfiguration.current.screenHeightDp
    // Begins as the theme background at 30 percent alpha and keeps that value until
    // calcDomainColor reports a colour. Because it is remembered state, the change recomposes the
    // header band.
    var dynamicColor by remember { mutableStateOf(defaultColor.copy(alpha = 0.3F)) }

    Box(modifier = modifier.fillMaxSize()) {
        val request = ImageRequest.Builder(context)
            .data(itemView.cover)
            .scale(coil.size.Scale.FIT)
            .crossfade(true)
            .build()
        // The scroll offset is read inside graphicsLayer, so scrolling changes only the layer's
        // translation. An offset of 200 px moves the cover up 50 px. The value is the offset
        // within whichever item is currently first visible.
        AsyncImage(model = request, contentDescription = "CastCover", modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.6F)
            .graphicsLayer {
                // parallax: the cover moves at a quarter of the list's scroll speed
                translationY = -lazyListState.firstVisibleItemScrollOffset.toFloat() / 4F
            }, onSuccess = {
            viewModel.calcDomainColor(drawable = it.result.drawable) { color ->
                dynamicColor = color
            }
        }, contentScale = ContentScale.Crop)
        // Has the same size as the Box but is pushed down by half the screen height. It hides the
        // lower part of the cover, which fills 60 percent of the height, and gives the cards an
        // opaque backdrop.
        Box(
            modifier = Modifier
                .matchParentSize()
                .align(Alignment.TopCenter)
                .offset(y = (screenHeight / 2).dp)
                .background(MaterialTheme.colorScheme.background)
        )
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 8.dp), state = lazyListState
        ) {
            // The header is the list's first item, so it scrolls away together with the cards.
            item {
                CastScreenTopBody(screenHeight, dynamicColor, lazyListState, itemView)
            }
            items(itemView.contentList) { content ->
                CastContentCard(itemView = content, onCastContentCardClick = onCastContentCardClick)
            }
        }
    }
}


/**
 * Draws one clickable card with a fixed height of 168 dp. After 12 dp of vertical padding on each
 * side and the inner 2 dp, the content is 140 dp tall. The poster is therefore 140 by 120 dp, and
 * the text column takes the remaining width.
 */
@Composable
fun CastContentCard(
    modifier: Modifier = Modifier,
    itemView: CastContentItemView,
    onCastContentCardClick: (Long, String) -> Unit
) {

    val context = LocalContext.current
    val shape = RoundedCornerShape(4.dp)
    // The first padding comes before clip and clickable, so the outer margin stays outside the
    // rounded, clickable area. The trailing 2 dp padding sits inside that area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(168.dp)
            .padding(horizontal = 8.dp, vertical = 12.dp)
            .clip(RoundedCornerShape(4.dp))
            .clickable {
                // Passes the item's imdbId and contentType unchanged; the caller decides what the
                // pair is used for.
                onCastContentCardClick.invoke(itemView.imdbId, itemView.contentType)
            }
            .padding(2.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        val request = coil.request.ImageRequest.Builder(context)
            .data(itemView.cover)
            .scale(coil.size.Scale.FIT)
            .crossfade(true)
            .build()
        AsyncImage(
            model = request, contentDescription = "CastContentCover",
            modifier = Modifier
                .fillMaxHeight()
                .width(120.dp)
                .background(
                    MaterialTheme.colorScheme.onBackground.copy(alpha = 0.1F),
                    shape = shape
                )
                .clip(RoundedCornerShape(4.dp)),
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 8.dp, vertical = 4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A marquee with Int.MAX_VALUE iterations keeps a one-line title that is too wide
            // scrolling instead of cutting it off.
            Text(
                modifier = Modifier.basicMarquee(iterations = Int.MAX_VALUE),  text = itemView.title,
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 18.sp, fontFamily = FontFamily(Font(R.font.open_sans_semi_bold)),
                maxLines = 1
            )
            // Pulls the rate, year and duration line up by 4 dp so it sits tighter under the
            // title.
            Row(
                modifier = Modifier
                    .offset(y = -(4).dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The rate is passed as the format argument of label_imdbTemplate.
                Text(
                    modifier = Modifier.padding(end = 8.dp),
                    text = String.format(
                        stringResource(
                            R.string.label_imdbTemplate, (itemView.rate)
                        )
                    ),
                    color = Yellow,
                    fontSize = 10.sp,
                    fontFamily = FontFamily(Font(R.font.open_sans_medium))
                )
                Text(
                    modifier = Modifier.padding(end = 8.dp), text = (itemView.year),
                    color = Gray700, fontSize = 10.sp,
                    fontFamily = FontFamily(Font(R.font.open_sans_medium))
                )
                // The duration is substituted into label_minuteTemplate.
                Text(
                    text = (String.format(
                        stringResource(
                            R.string.label_minuteTemplate
                        ), (itemView.duration)
                    )),
                    color = Gray700, fontSize = 10.sp,
                    fontFamily = FontFamily(Font(R.font.open_sans_medium))
                )
            }
            // Takes whatever space is left in the column and ends with an ellipsis where the plot
            // does not fit.
            Text(
                modifier = Modifier.fillMaxSize(), text = (itemView.plot),
                color = Gray700, fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.open_sans_medium)),
                textAlign = TextAlign.Justify, lineHeight = 16.sp,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/**
 * The header over the cover: transparent for the upper part of the screen, then the name, birth
 * date and biography on a band of the cover's colour.
 */
@Composable
fun CastScreenTopBody(
    screenHeight: Int,
    dynamicColor: Color,
    lazyListState: LazyListState,
    itemView: CastInfoItemView
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // Matches the offset of the background panel in CastScreenBody, so before scrolling the
        // band starts where the panel does.
        Spacer(modifier = Modifier.height((screenHeight / 2).dp))
        // The background is applied before the padding, so the colour also covers the 16 dp
        // padding.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(dynamicColor)
                .padding(16.dp)
        ) {
            Text(
                text = itemView.name,
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 22.sp,
                fontFamily = FontFamily(Font(R.font.open_sans_bold))
            )
            Text(text = itemView.birthDate, color = Gray700, fontSize = 14.sp)
            Spacer(modifier = Modifier.height(8.dp))
            Text(text = itemView.biography, color = MaterialTheme.colorScheme.onBackground, fontSize = 14.sp)
        }
    }
}

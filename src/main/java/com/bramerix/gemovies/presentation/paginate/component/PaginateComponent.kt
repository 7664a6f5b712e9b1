/*
 * Renders one grid or list card for a paginated content item from a PaginateContentItemView, with
 * no state of its own. The card stacks a fixed-size cover image, an optional badge for subtitled
 * or dubbed content laid over the cover's top-left corner, and a title of up to two lines. A tap
 * anywhere on the image or title passes the item's imdbId and contentType to the caller's
 * callback, which decides what happens next.
 */
package com.bramerix.gemovies.presentation.paginate.component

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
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
import com.bramerix.gemovies.presentation.paginate.model.PaginateContentItemView

@Composable
fun PaginateContentCard(
    modifier: Modifier = Modifier,
    paginateItemView: PaginateContentItemView,
    onCardClick: (Long, String) -> Unit
) {
    // The caller's modifier is applied before the padding, so any size it sets includes the 8dp
    // side and 4dp top and bottom padding. The card is 130dp wide, so the column is at least 146dp
    // wide.
    Column(
        modifier = modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // The clip comes before clickable so the touch ripple stays inside the rounded corners.
        // The clickable area spans both the cover and the title, not only the image.
        Column(
            modifier = Modifier
                .width(130.dp)
                .clip(shape = RoundedCornerShape(4.dp))
                .clickable { onCardClick(paginateItemView.imdbId, paginateItemView.contentType) },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The translucent onBackground fill acts as a placeholder behind the cover while it
            // loads or if it never loads. Clipping after the background also clips the image to
            // the same 4dp corners.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(153.dp)
                    .background(
                        color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.1f),
                        shape = RoundedCornerShape(4.dp)
                    )
                    .clip(shape = RoundedCornerShape(4.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                // ContentScale.FillBounds stretches the cover to exactly 130 by 153dp and ignores
                // its aspect ratio. Scale.FILL asks Coil to decode the image at a size that covers
                // the target rather than fits inside it.
                AsyncImage(
                    model = ImageRequest.Builder(context = LocalContext.current)
                        .data(paginateItemView.cover)
                        .crossfade(true)
                        .scale(Scale.FILL)
                        .build(),
                    contentDescription = "MovieCover",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds,
                )
                // The badge is drawn only when at least one flag is true. If both flags are false,
                // the cover shows with no overlay.
                if (paginateItemView.isSubtitle || paginateItemView.isDubbed) {
                    // The badge sits 4dp in from the cover's top-left corner. The clip is applied
                    // before the semi-transparent background so that backing gets rounded corners,
                    // and the padding then spaces the icons inside it.
                    Row(
                        modifier = Modifier
                            .offset(x = 4.dp, y = 4.dp)
                            .clip(shape = RoundedCornerShape(4.dp))
                            .background(
                                color = MaterialTheme.colorScheme.background.copy(alpha = 0.4f)
                            )
                            .padding(
                                horizontal = 4.dp,
                                vertical = 2.dp
                            ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // When both flags are true, the row reads caption icon, gap, 1dp white
                        // divider, gap, mic icon. That gives an icon row 37dp wide (14 + 4 + 1 + 4
                        // + 14) before the 4dp horizontal padding on each side.
                        if (paginateItemView.isSubtitle && paginateItemView.isDubbed) {
                            Icon(
                                painter = painterResource(R.drawable.ic_caption),
                                contentDescription = "IconSubtitle",
                                modifier = Modifier.size(14.dp),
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
                                modifier = Modifier.size(14.dp),
                                tint = Color.White
                            )
                        } else {
                            // Only one flag can be true here, because the outer check requires at
                            // least one and the branch above handles both. The else branch
                            // therefore means dubbed only.
                            if (paginateItemView.isSubtitle) {
                                Icon(
                                    painter = painterResource(R.drawable.ic_caption),
                                    contentDescription = "IconSubtitle",
                                    modifier = Modifier.size(14.dp),
                                    tint = Color.White
                                )
                            } else {
                                Icon(
                                    painter = painterResource(R.drawable.ic_mic),
                                    contentDescription = "IconDubbed",
                                    modifier = Modifier.size(14.dp),
                                    tint = Color.White
                                )
                            }
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(4.dp))
            // The title keeps the card's 130dp width and is cut to two lines with an ellipsis, so
            // long titles never change the card's height beyond two lines of 10sp text.
            Text(
                text = paginateItemView.title,
                modifier = Modifier.width(130.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TextStyle(
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 10.sp,
                    fontFamily = FontFamily(
                        Font(R.font.open_sans_medium)
                    )
                )
            )
        }
        // This spacer sets only a width, so inside the Column it adds no vertical space below the
        // card.
        Spacer(modifier = Modifier.width(8.dp))
    }
}

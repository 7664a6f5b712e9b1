package com.bramerix.gemovies.core.utils.ui.component

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.bramerix.gemovies.R
import com.bramerix.gemovies.core.utils.ui.theme.white

@Composable
private fun ContentDetailTopBarBookmarkIcon(
    isBookmarked: Boolean
) {
    // The filled drawable shows when bookmarked and the outline otherwise, always tinted white at
    // 26dp.
    Icon(
        painter = painterResource(
            id = if (isBookmarked) R.drawable.ic_bookmark_fill
            else R.drawable.ic_bookmark
        ),
        contentDescription = "IconBack",
        tint = white,
        modifier = Modifier.size(26.dp)
    )
}

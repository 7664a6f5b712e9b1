/*
 * Draws the splash logo and a warning banner whose direction follows the message. The warning asks
 * CharacterUtil.isEnglishWord twice, once for the layout direction and once for the text
 * alignment. When the check passes, the icon and text sit from the left; otherwise they sit from
 * the right.
 */
package com.bramerix.gemovies.presentation.landing.componenet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bramerix.gemovies.R
import com.bramerix.gemovies.core.utils.CharacterUtil
import com.bramerix.gemovies.core.utils.ui.theme.White

@Composable
fun GemLogo(modifier: Modifier = Modifier){
   // The logo is fixed at 110 dp on each side.
   Image(
      painter = painterResource(R.drawable.img_logo_transparent),
       contentDescription = "GemLogo",
       modifier = modifier
           .size(110.dp)
   )
}

@Composable
fun UserWarning(modifier: Modifier = Modifier, message: String) {
    // English messages are laid out left-to-right, everything else right-to-left
    val layoutDirection = if (CharacterUtil.isEnglishWord(message))
        LayoutDirection.Ltr else LayoutDirection.Rtl
    // Providing the direction here makes the Row's Start mean the right edge in right-to-left
    // mode, so the icon then leads from the right.
    CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
        // The translucent black background is applied before the padding, so it also covers the
        // padded area.
        Row(
            modifier = modifier.background(
                color = Color.Black.copy(alpha = 0.1F),
                shape = RoundedCornerShape(4.dp)
            ).padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_warning),
                contentDescription = "IconWarning",
                modifier = Modifier.size(24.dp),
                tint = White
            )
            Spacer(modifier = Modifier.width(8.dp))
            val openSansMedium = FontFamily(
                Font(R.font.open_sans_medium)
            )
            // TextAlign.Left and Right are absolute rather than start and end, so the alignment
            // repeats the same check instead of following the provided direction.
            Text(
                message,
                color = White,
                fontFamily = openSansMedium,
                textAlign = if (CharacterUtil.isEnglishWord(message)) TextAlign.Left else TextAlign.Right,
                fontSize = 16.sp
            )
        }
    }
}

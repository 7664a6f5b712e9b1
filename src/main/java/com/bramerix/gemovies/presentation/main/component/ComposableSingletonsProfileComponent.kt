package com.bramerix.gemovies.presentation.main.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bramerix.gemovies.R
import com.bramerix.gemovies.core.utils.ui.theme.Black
import com.bramerix.gemovies.core.utils.ui.theme.White

/**
 * Shared composable lambdas of the profile component.
 */
internal object ComposableSingletonsProfileComponentKt {
  /**
   * Content of the login button: profile icon followed by the login label.
   */
  internal var LoginButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_profile),
            contentDescription = "IconProfile",
            modifier = Modifier.size(24.dp),
            tint = Black
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = stringResource(R.string.label_login),
            modifier = Modifier.background(White),
            color = Black,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.open_sans_bold))
        )
      }

  /**
   * Link icon.
   */
  internal var LinkIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_link),
            contentDescription = "iconLink",
            modifier = Modifier.size(28.dp),
            tint = colorResource(R.color.blue400)
        )
      }
}

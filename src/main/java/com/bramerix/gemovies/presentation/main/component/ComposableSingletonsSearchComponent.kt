package com.bramerix.gemovies.presentation.main.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bramerix.gemovies.R

/**
 * Shared composable lambdas of the search component.
 */
internal object ComposableSingletonsSearchComponentKt {
  /**
   * History icon.
   */
  internal var HistoryIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_history),
            contentDescription = "IconHistory"
        )
      }

  /**
   * Content of the clear-search button: search icon followed by its label.
   */
  internal var ClearSearchButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
          painter = painterResource(R.drawable.ic_search),
          contentDescription = "IconSearch",
          modifier = Modifier.size(24.dp),
          tint = MaterialTheme.colorScheme.background
      )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
          text = stringResource(R.string.label_clearSearch),
          color = MaterialTheme.colorScheme.background,
          fontSize = 16.sp,
          fontFamily = FontFamily(Font(R.font.open_sans_bold))
      )
      }
}

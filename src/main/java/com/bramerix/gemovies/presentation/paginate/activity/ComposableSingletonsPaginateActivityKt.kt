/*
 * Holds a reusable composable lambda that draws a back arrow 26 dp wide, tinted with the theme's
 * onBackground colour. It reads the current layout direction, so the arrow follows the reading
 * direction wherever it is placed.
 */
package com.bramerix.gemovies.presentation.paginate.activity

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

object ComposableSingletonsPaginateActivityKt {
  // Back icon that points the other way in right-to-left layouts
  internal val BackArrowIcon: @Composable () -> Unit = {
    val icon: ImageVector
    if (LocalLayoutDirection.current == LayoutDirection.Rtl) {
      // In right-to-left layouts "back" lies to the right, so the forward-pointing arrow is used.
      icon = Icons.Default.ArrowForward
    } else {
      // Left-to-right layouts keep the usual left-pointing back arrow.
      icon = Icons.Default.ArrowBack
    }
    Icon(
      imageVector = icon,
      contentDescription = "IconBack",
      modifier = Modifier.size(26.dp),
      tint = MaterialTheme.colorScheme.onBackground,
    )
  }
}

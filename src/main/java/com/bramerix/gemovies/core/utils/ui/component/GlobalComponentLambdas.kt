package com.bramerix.gemovies.core.utils.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.google.accompanist.swiperefresh.SwipeRefreshState
import com.bramerix.gemovies.R
import com.bramerix.gemovies.core.utils.ui.theme.primaryOrange
import com.bramerix.gemovies.core.utils.ui.theme.white

/**
 * Composables are stored as lambda values so they can be passed straight into slot parameters;
 * being private, they are reachable only from this file.
 */
private object GlobalComponentLambdas {
    /**
     * Takes the same state and trigger distance the indicator slot is given and passes them on
     * unchanged; only the colours are fixed here.
     */
    val SwipeRefreshIndicator:
        @Composable
        (state: SwipeRefreshState, refreshTriggerDistance: Dp) -> Unit =
        { state, refreshTriggerDistance ->
            // Qualified so the call resolves to the library composable, not this property
            com.google.accompanist.swiperefresh.SwipeRefreshIndicator(
                state = state,
                refreshTriggerDistance = refreshTriggerDistance,
                backgroundColor = MaterialTheme.colorScheme.background,
                contentColor = primaryOrange
            )
        }
    /**
     * Draws nothing, for slots that should stay empty.
     */
    val ReducedSwipeRefreshIndicator: @Composable () -> Unit = {}

    /**
     * In right-to-left layouts the forward arrow is shown instead, so the back icon still points
     * toward the leading edge.
     */
    val ArrowBack: @Composable () -> Unit = {
        val icon = if (LocalLayoutDirection.current == LayoutDirection.Rtl)
            Icons.Default.ArrowForward
        else
            Icons.Default.ArrowBack
        Icon(
            imageVector = icon, "IconBack", Modifier.size(26.dp), white
        )
    }
    val DropDownArrowIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_chevron_down),
            "Drop-Down Arrow",
            tint = MaterialTheme.colorScheme.onBackground
        )
    }
    /**
     * Row-scoped to fit a button's content slot; icon and label both use the theme background
     * colour, with 4dp between them.
     */
    val LoginButton: @Composable RowScope.() -> Unit = {
        Icon(
            painterResource(R.drawable.ic_profile),
            "IconProfile",
            Modifier.size(24.dp),
            MaterialTheme.colorScheme.background
        )

        Spacer(Modifier.width(4.dp))//перед текстом
        Text(
            stringResource(R.string.label_login),
            color = MaterialTheme.colorScheme.background,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.open_sans_bold))
        )
    }
    /**
     * Same layout and colours as LoginButton, with a different icon and label.
     */
    val PurchaseSubscriptionButton: @Composable RowScope.() -> Unit = {
        Icon(
            painterResource(R.drawable.ic_subscribe),
            "IconProfile",
            Modifier.size(24.dp),
            MaterialTheme.colorScheme.background
        )

        Spacer(Modifier.width(4.dp))//перед текстом
        Text(
            stringResource(R.string.label_purchaseSubscribe),
            color = MaterialTheme.colorScheme.background,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.open_sans_bold))
        )
    }
}

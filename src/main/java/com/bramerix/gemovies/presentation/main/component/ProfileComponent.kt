/*
 * Builds the Compose pieces of a profile screen: a signed-out body with a Telegram login button, a
 * signed-in body with an optional subscription-expiry pill, and reusable rows for toggles,
 * actions, version notes and device sessions. None of the functions hold state of their own.
 * Values arrive as parameters or item views, and user actions leave through callbacks, so callers
 * own all state and choose which body to show. LoginBody gets its pill colors from
 * getSubscribePalletColor, which maps remaining days to a pair of foreground and translucent
 * background colors. Most text builds an Open Sans font family inline at each call.
 */
package com.bramerix.gemovies.presentation.main.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bramerix.gemovies.R
import com.bramerix.gemovies.core.utils.isPackageInstalled
import com.bramerix.gemovies.core.utils.ui.theme.Gray700
import com.bramerix.gemovies.core.utils.ui.theme.Green600
import com.bramerix.gemovies.core.utils.ui.theme.GreenA20
import com.bramerix.gemovies.core.utils.ui.theme.Red
import com.bramerix.gemovies.core.utils.ui.theme.RedA20
import com.bramerix.gemovies.core.utils.ui.theme.PrimaryOrange
import com.bramerix.gemovies.core.utils.ui.theme.White
import com.bramerix.gemovies.core.utils.ui.theme.Yellow
import com.bramerix.gemovies.core.utils.ui.theme.YellowA20
import com.bramerix.gemovies.presentation.main.model.ActiveSessionItemView
import com.bramerix.gemovies.presentation.main.model.UserSubscribeItemView

/**
 * Signed-out profile body: icon, title, description, a full-width Telegram login button, a VPN
 * hint and, when Telegram is absent, an orange warning row; the click is only forwarded through
 * onLoginButtonClick.
 */
@Composable
fun NotLoginBody(modifier: Modifier = Modifier, onLoginButtonClick: () -> Unit) {
    val context = LocalContext.current
    // Telegram counts as installed if either of the two package names from string resources is
    // found, so the warning is hidden when at least one variant is present; the check runs again
    // whenever this composable recomposes.
    val isTelegramInstalled = context.packageManager.isPackageInstalled(
        packageName = stringResource(R.string.telegram_packageName_1)
    ) || context.packageManager.isPackageInstalled(
        packageName = stringResource(R.string.telegram_packageName_2)
    )

    Column(modifier = modifier, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Icon(
            painter = painterResource(id = R.drawable.ic_profile),
            contentDescription = "IconProfile",
            modifier = Modifier.size(117.dp),
            tint = Gray700
        )
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = stringResource(id = R.string.msg_notLoginTitle),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.open_sans_bold)),
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(id = R.string.msg_notLoginDescription),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(R.font.open_sans_medium)),
        )
        Spacer(modifier = Modifier.height(48.dp))
        // The white rounded background is drawn by the modifier, and the same 4dp shape is passed
        // as the button shape so the click ripple matches its corners.
        TextButton(
            onClick = { onLoginButtonClick() },
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .background(White, RoundedCornerShape(4.dp)),
            shape = RoundedCornerShape(4.dp),
            content = {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_telegram),
                        contentDescription = "IconTelegram",
                        modifier = Modifier.size(24.dp).padding(start = 4.dp)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = stringResource(id = R.string.button_login_telegram),
                        color = Color.Black,
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.open_sans_medium))
                    )
                }
            }
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Unlike the centered title lines, this hint fills the width and keeps default start
        // alignment, so it reads left-aligned under the button.
        Text(
            text = stringResource(R.string.msg_turnOnVpnForLogin),
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 10.sp,
            fontFamily = FontFamily(Font(R.font.open_sans_medium))
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Shown only when neither Telegram package was found; the row is top-aligned so the 18dp
        // warning icon stays level with the first line of wrapped text.
        if (!isTelegramInstalled) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_warning),
                    contentDescription = "IconWarning",
                    modifier = Modifier.size(18.dp),
                    tint = PrimaryOrange
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = stringResource(R.string.error_telegramNotInstalled),
                    color = PrimaryOrange,
                    fontSize = 10.sp,
                    fontFamily = FontFamily(Font(R.font.open_sans_medium)),
                    lineHeight = 14.sp
                )
            }
        }
    }
}

/**
 * Shown to signed-in users. The expiry pill appears only when isUserPremium is true.
 */
@Composable
fun LoginBody(modifier: Modifier = Modifier, verifyIconColor: Color = Gray700, userSubscribeInfo: UserSubscribeItemView) {
    // Computed even for non-premium users, though only the premium pill reads it; first is the
    // text and border color, second the background.
    val subscribePalletColor = getSubscribePalletColor(userSubscribeInfo.remainTime)

    Column(modifier = modifier, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Icon(
            painter = painterResource(id = R.drawable.ic_verify),
            contentDescription = "IconVerify",
            modifier = Modifier.size(117.dp),
            tint = verifyIconColor
        )
        if (userSubscribeInfo.isUserPremium) {
            Spacer(modifier = Modifier.height(4.dp))
            // The pill's color is painted by background first, then a 1dp border in the stronger
            // color with 4dp corners is drawn over it.
            Row(
                modifier = Modifier
                    .background(color = subscribePalletColor.second)
                    .border(width = 1.dp, color = subscribePalletColor.first, shape = RoundedCornerShape(4.dp)),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // The resource string is used as a format pattern with remainTime as its only
                // argument, so it must contain exactly one placeholder that accepts an Int.
                Text(
                    text = String.format(stringResource(R.string.msg_expireSubscribeMessage), userSubscribeInfo.remainTime),
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                    color = subscribePalletColor.first,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.open_sans_bold))
                )
            }
        }
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = stringResource(id = R.string.msg_loginTitle),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.open_sans_bold)),
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(id = R.string.msg_loginDescription),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(R.font.open_sans_medium)),
        )
    }
}

/**
 * Picks the pill palette from remaining days. The when branches are tried in order, so the shared
 * bound 3 matches the first range. For example, 2 or 3 gives red, 5 gives yellow, and 8 or any
 * other value outside 0..7 gives green.
 */
private fun getSubscribePalletColor(remainDay: Int): Pair<Color, Color> {
    return when (remainDay) {
        in 0..3 -> Pair(Red, RedA20)
        in 3..7 -> Pair(Yellow, YellowA20)
        else -> Pair(Green600, GreenA20)
    }
}

/**
 * Settings row with an icon and one-line title on the left and a labeled switch on the right;
 * checked is supplied by the caller, so the switch changes only when the caller updates it in
 * response to onCheckedChange.
 */
@Composable
fun SwitchCard(
    modifier: Modifier = Modifier,
    title: String,
    icon: Painter,
    checked: Boolean,
    switchTitle: String,
    onCheckedChange: (Boolean) -> Unit
) {
    Row(
        modifier = modifier.fillMaxWidth().padding(12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Both child rows sit in one full-width Box and are pinned to its start and end edges,
        // rather than sharing space as in a Row.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            Row(
                modifier = Modifier.align(Alignment.CenterStart),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = icon,
                    modifier = Modifier.size(28.dp),
                    contentDescription = "Icon"
                )
                Spacer(modifier = Modifier.width(width = 8.dp))
                Text(
                    text = title,
                    modifier = Modifier,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.open_sans_medium)),
                    maxLines = 1
                )
            }
            Row(
                modifier = Modifier.align(Alignment.CenterEnd),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = switchTitle,
                    modifier = Modifier,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.open_sans_medium)),
                    maxLines = 1
                )
                Spacer(modifier = Modifier.width(width = 4.dp))
                // Only the checked thumb color is overridden to onBackground; every other switch
                // color keeps the SwitchDefaults values.
                Switch(
                    checked = checked,
                    onCheckedChange = { onCheckedChange(it) },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = MaterialTheme.colorScheme.onBackground,
                    )
                )
            }
        }
    }
}

/**
 * Action row laid out like SwitchCard, but with a trailing icon button that forwards taps to
 * onButtonClick; its title has no explicit font family, so it uses the theme default.
 */
@Composable
fun ButtonCard(
    modifier: Modifier = Modifier,
    title: String,
    icon: Painter,
    onButtonClick: () -> Unit
) {
    Row(
        modifier = modifier.fillMaxWidth().padding(12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            Row(
                modifier = Modifier.align(Alignment.CenterStart),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = icon,
                    modifier = Modifier.size(28.dp),
                    contentDescription = "Icon"
                )
                Spacer(modifier = Modifier.width(width = 8.dp))
                Text(
                    text = title,
                    fontSize = 14.sp,
                    maxLines = 1
                )
            }
            // The clip comes before the padding, so the 40dp rounded clip covers the whole padded
            // button area and not just the inner content.
            IconButton(
                modifier = Modifier.align(Alignment.CenterEnd).clip(RoundedCornerShape(40.dp)).padding(8.dp),
                onClick = { onButtonClick() },
                content = ComposableSingletonsProfileComponentKt.LinkIcon
            )
        }
    }
}

/**
 * Bulleted line of a version history list: the weights give the bullet one tenth and the text nine
 * tenths of the row width, so long entries wrap beside the bullet instead of beneath it.
 */
@Composable
fun VersionHistoryCard(modifier: Modifier = Modifier, historyTitle: String) {
    Row(
        modifier = modifier.fillMaxWidth().padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The 4dp top padding moves the small bullet down to sit beside the first line of text,
        // since the row aligns children to the top.
        Icon(
            painter = painterResource(id = R.drawable.ic_point),
            contentDescription = "point",
            modifier = Modifier.size(12.dp).weight(0.1f).padding(top = 4.dp),
            tint = MaterialTheme.colorScheme.onBackground
        )
        Text(
            text = historyTitle,
            modifier = Modifier.weight(0.9f),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(R.font.open_sans_regular)),
            lineHeight = 14.sp
        )
    }
}

/**
 * Session entry showing a device name with a phone or TV icon; the current device is marked by
 * turning both the name and the icon green.
 */
@Composable
fun ActiveSessionCard(modifier: Modifier = Modifier, itemView: ActiveSessionItemView) {
    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
        Text(
            text = itemView.deviceName,
            color = if (itemView.isActiveDevice) Green600 else MaterialTheme.colorScheme.onBackground,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.open_sans_medium)),
            textAlign = TextAlign.Start
        )
        // The icon is aligned to the Box's end and then shifted 12dp left, so it sits inset from
        // the right edge while the name stays at the start.
        Icon(
            modifier = Modifier.align(Alignment.CenterEnd).offset(x = (-12).dp),
            painter = if (itemView.isPhone) painterResource(id = R.drawable.ic_phone) else painterResource(id = R.drawable.ic_tv),
            contentDescription = "IconDevice",
            tint = if (itemView.isActiveDevice) Green600 else MaterialTheme.colorScheme.onBackground
        )
    }
}

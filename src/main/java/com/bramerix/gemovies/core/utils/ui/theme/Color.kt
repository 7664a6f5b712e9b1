/*
 * Holds the app's fixed colors as Compose Color values built from ARGB literals, where the first
 * byte after 0x is alpha. Theme.kt reads PrimaryOrange, Black and White from here.
 */
package com.bramerix.gemovies.core.utils.ui.theme

import androidx.compose.ui.graphics.Color

val PrimaryOrange = Color(0xFFFD5B1B)
/**
 * Same RGB as PrimaryOrange with alpha byte 0x33, so it draws as a see-through tint of the primary
 * color.
 */
val PrimaryOrangeA20 = Color(0x33FD5B1B)
val Orange500 = Color(0xFFDF7449)
val Purple200 = Color(0xFFBB86FC)
val Purple500 = Color(0xFF6200EE)
val Purple700 = Color(0xFF3700B3)
val Teal200 = Color(0xFF03DAC5)
val Blue900 = Color(0xFF1D1C20)
val Black = Color(0xFF000000)
val BlackA90 = Color(0xE6000000)
val BlackA50 = Color(0x80000000)
val BlackA30 = Color(0x4D000000)
val BlackA20 = Color(0x33000000)
val BlackA10 = Color(0x1A000000)
val White = Color(0xFFFFFFFF)
val WhiteA30 = Color(0x4DFFFFFF)
val WhiteA20 = Color(0x33FFFFFF)
val WhiteA10 = Color(0x1AFFFFFF)
val WhiteA5 = Color(0x0DFFFFFF)
val Green600 = Color(0xFF0F9D58)
val Yellow = Color(0xFFFFEB3B)
val Red = Color(0xFFF44336)
val RedA20 = Color(0x33F44336)
val YellowA20 = Color(0x33FFEB3B)
val Green500 = Color(0xFF08B863)
/**
 * Uses Green600's RGB, not Green500's, under the 0x33 alpha byte.
 */
val GreenA20 = Color(0x330F9D58)
val Gray = Color(0xFF949494)
val Gray100 = Color(0xFFEAE4EF)
val Gray700 = Color(0xFF9D9D9D)
val BlueTelegram = Color(0xFF197FC4)

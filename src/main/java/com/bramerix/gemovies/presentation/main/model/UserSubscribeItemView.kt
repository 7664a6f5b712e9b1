/*
 * Premium status with remaining time, defaulting to non-premium and zero.
 */
package com.bramerix.gemovies.presentation.main.model

data class UserSubscribeItemView(
    val isUserPremium: Boolean = false,
    val remainTime: Int = 0,
)

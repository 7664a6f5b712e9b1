/*
 * Describes a user: names, email, login and premium flags, a device token list and subscription
 * details, with snake_case keys mapped through JsonProperty.
 */
package com.bramerix.gemovies.data.main.model.remote.response

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every field is nullable, so null must be handled besides defaults.
 */
data class UserInfoDetailResponse(
    val userName: String? = "",
    val email: String? = "",
    @JsonProperty("first_name") val firstName: String? = "",
    @JsonProperty("last_name") val lastName: String? = "",
    @JsonProperty("is_login") val isLogin: Boolean? = false,
    @JsonProperty("is_premium") val isPremium: Boolean? = false,
    @JsonProperty("app_token") val tokenInfoList: List<UserTokenInfoResponse>? = emptyList(),
    @JsonProperty("account_info") val subscribeInfo: UserSubscribeInfoResponse? = null,
)

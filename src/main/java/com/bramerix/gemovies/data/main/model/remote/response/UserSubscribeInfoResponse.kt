/*
 * Holds subscription type, expiry date string and days remaining, read from remained_days.
 */
package com.bramerix.gemovies.data.main.model.remote.response

import com.fasterxml.jackson.annotation.JsonProperty

data class UserSubscribeInfoResponse(
    val type: String? = "",
    val expiredDate: String? = "",
    @JsonProperty("remained_days") val remainedDays: Int? = 0,
)

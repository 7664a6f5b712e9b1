/*
 * Describes one device's app token session and converts it into a local ActiveSessionEntity,
 * replacing each null field with a fallback.
 */
package com.bramerix.gemovies.data.main.model.remote.response

import com.fasterxml.jackson.annotation.JsonProperty
import com.bramerix.gemovies.data.main.model.local.entity.ActiveSessionEntity

data class UserTokenInfoResponse(
    @JsonProperty("device_name") val deviceName: String? = "",
    @JsonProperty("is_phone") val isPhone: Boolean? = true,
    val status: String? = "",
    @JsonProperty("app_type") val type: Byte? = 1,
    val token: String? = "",
) {
    /**
     * Null deviceName and null isPhone give the name Tv, yet isPhone becomes true.
     */
    fun convertToEntity() = ActiveSessionEntity(
        token = token ?: "",
        deviceName = deviceName ?: if (isPhone == true) "Phone" else "Tv",
        isPhone = isPhone ?: true,
        status = status ?: "",
        type = type ?: 1,
    )
}

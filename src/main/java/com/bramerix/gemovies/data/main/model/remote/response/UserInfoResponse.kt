/*
 * Wraps the user detail object found under the JSON user key.
 */
package com.bramerix.gemovies.data.main.model.remote.response

import com.fasterxml.jackson.annotation.JsonProperty

data class UserInfoResponse(
    @JsonProperty("user") val detail: UserInfoDetailResponse? = null
)

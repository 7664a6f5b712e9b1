/*
 * Describes the device for a request body, with snake_case JSON keys.
 */
package com.bramerix.gemovies.data.landing.model.body

import com.fasterxml.jackson.annotation.JsonProperty

data class DeviceInfoBody(
    @JsonProperty("device_name") val deviceName: String = com.bramerix.gemovies.core.utils.getDeviceName(),
    @JsonProperty("version_code") val versionCode: Int = 13,
    @JsonProperty("version_name") val versionName: String = "0.3.0",
    @JsonProperty("android_version") val androidVersion: String = com.bramerix.gemovies.core.utils.getAndroidVersion(),
    @JsonProperty("device_language") val deviceLanguage: String,
)

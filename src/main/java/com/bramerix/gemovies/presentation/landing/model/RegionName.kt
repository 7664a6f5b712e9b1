/*
 * Enum pairing each listed region with its two-letter country code string.
 */
package com.bramerix.gemovies.presentation.landing.model

enum class RegionName(val countryCode: String) {

    IRAN("IR"),
    IRAQ("IQ");

}

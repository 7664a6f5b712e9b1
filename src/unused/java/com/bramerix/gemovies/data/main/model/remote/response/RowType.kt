/*
 * Maps JSON row-type names onto h_2 constants, with each enum entry overriding the abstract method
 * to return its same-named h_2 value.
 */
package com.bramerix.gemovies.data.main.model.remote.response

import com.fasterxml.jackson.annotation.JsonProperty

import gf.h_2

enum class RowType {
    @JsonProperty("Banner")
    BANNER {
        override fun convertToItemView(): h_2 {
            return h_2.BANNER
        }
    },
    @JsonProperty("Single Row")
    SINGLE_ROW {
        override fun convertToItemView(): h_2 {
            return h_2.SINGLE_ROW
        }
    },
    /**
     * Jackson matches the names exactly, so this one must arrive with a lower-case row.
     */
    @JsonProperty("Double row")
    DOUBLE_ROW {
        override fun convertToItemView(): h_2 {
            return h_2.DOUBLE_ROW
        }
    };

    abstract fun convertToItemView(): h_2
}

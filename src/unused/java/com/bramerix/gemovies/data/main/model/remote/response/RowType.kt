package com.bramerix.gemovies.data.main.model.remote.response

import d9.i0_2

import gf.h_2

enum class RowType {
    @i0_2("Banner")
    BANNER {
        override fun convertToItemView(): h_2 {
            return h_2.BANNER
        }
    },
    @i0_2("Single Row")
    SINGLE_ROW {
        override fun convertToItemView(): h_2 {
            return h_2.SINGLE_ROW
        }
    },
    @i0_2("Double row")
    DOUBLE_ROW {
        override fun convertToItemView(): h_2 {
            return h_2.DOUBLE_ROW
        }
    };

    /**
     * Every constant overrides this and returns the h_2 entry of the same name, keeping the
     * mapping one-to-one.
     */
    abstract fun convertToItemView(): h_2
}

/*
 * Both track adapters use this callback to report the index of a tapped row.
 */
package com.bramerix.gemovies.presentation.player.model

interface OnAdapterItemClick {
    fun onItemClick(position: Int)
}

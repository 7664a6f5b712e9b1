/*
 * Holds the title and description text of one subscription purchase option.
 */
package com.bramerix.gemovies.presentation.content.model

data class SubscribePurchaseItemView(
    val title: String = "",
    val description: String = "",
)

/*
 * Update check outcome: availability, whether forced, and a download link.
 */
package com.bramerix.gemovies.presentation.main.model

data class UpdateVersionItemView(
    val isUpdateExist: Boolean = false,
    val isForce: Boolean = false,
    val downloadLink: String = "https://updates.example/download/",
)

package com.bramerix.gemovies.presentation.content.viewModel

import androidx.lifecycle.x0_2

import ce.a_2

/**
 * Declares no state or behaviour of its own beyond the logger property.
 */
class ContentViewModel(val logger: a_2) : x0_2() {

}

/*
 * Android ViewModel that holds an a_2 logger and defines no other state or methods.
 */
package com.bramerix.gemovies.presentation.content.viewModel

import androidx.lifecycle.ViewModel

import ce.a_2

class ContentViewModel(val logger: a_2) : ViewModel() {

}

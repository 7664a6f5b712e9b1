/*
 * Checks once, when the view model is created, whether a newer app version exists. If one does, it
 * stores the version's details in updateVersion and raises the isShowUpdateDialog Compose state so
 * the UI can show a dialog.
 */
package com.bramerix.gemovies.presentation.main.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bramerix.gemovies.domain.main.FetchUpdateVersion
import com.bramerix.gemovies.presentation.main.model.UpdateVersionItemView
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MainViewModel @Inject constructor(private val fetchUpdateVersion: FetchUpdateVersion) :
    ViewModel() {

    private val _updateVersion = MutableStateFlow(UpdateVersionItemView())
    val updateVersion: StateFlow<UpdateVersionItemView> = _updateVersion.asStateFlow()

    /**
     * Starts false and is set to true only by checkUpdateVersion. Because it is a public mutable
     * state, the UI side can set it back to false.
     */
    var isShowUpdateDialog: MutableState<Boolean> = mutableStateOf(false)

    init {
        checkUpdateVersion()
    }

    private fun checkUpdateVersion() {
        viewModelScope.launch {
            fetchUpdateVersion().let {
                // When no update exists, neither value is touched, so updateVersion keeps its
                // default UpdateVersionItemView.
                if (it.isUpdateExist) {
                    _updateVersion.value = it
                    isShowUpdateDialog.value = true
                }
            }
        }
    }
}

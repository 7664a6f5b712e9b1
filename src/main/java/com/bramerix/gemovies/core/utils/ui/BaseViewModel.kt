/*
 * View model behind BaseActivity. It mirrors the persisted dark-theme flag into a StateFlow and
 * into the static Application.isDefaultDarkTheme, and it reads or toggles the stored language tag.
 * All work runs in viewModelScope, and results reach the activity through callbacks.
 */
package com.bramerix.gemovies.core.utils.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bramerix.gemovies.data.application.AppPreferences
import com.bramerix.gemovies.presentation.application.Application
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class BaseViewModel @Inject constructor(
   private val appPreferences: AppPreferences
) : ViewModel() {

    /**
     * Starts from the static default so a value exists before the preference flow emits.
     */
    val isDarkThemeState = MutableStateFlow(Application.isDefaultDarkTheme)
    /**
     * Holds "fa" until getCurrentLanguage or toggleLanguageTag stores the persisted tag.
     */
    var languageTagState: String = "fa"

    private val _isDarkThemeState: Flow<Boolean> = appPreferences.isDarkTheme()

    init {
        viewModelScope.launch {
            _isDarkThemeState.collect { isDark ->
                Application.isDefaultDarkTheme = isDark
                isDarkThemeState.value = isDark
            }
        }
    }

    fun getCurrentLanguage(onCompleteGot: (String) -> Unit) {
        viewModelScope.launch {
            languageTagState = appPreferences.getLanguageTag()
            onCompleteGot(languageTagState)
        }
    }

    fun toggleTheme() {
        viewModelScope.launch {
            val isDark = appPreferences.toggleDarkTheme()
            Application.isDefaultDarkTheme = isDark
        }
    }

    fun toggleLanguageTag(onToggled: () -> Unit) {
        viewModelScope.launch {
            // The callback runs on Main because BaseActivity calls recreate() from it.
            withContext(Dispatchers.Main) {
                languageTagState = appPreferences.toggleLanguageTag()
                onToggled()
            }
        }
    }
}

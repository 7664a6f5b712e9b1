/*
 * Base activity that applies the saved app language whenever it is created and exposes theme and
 * language toggles. Persistence is handled by a Hilt-injected BaseViewModel. setAppLanguage
 * switches the locale and recreates the activity only when the tag differs from the current
 * locale.
 */
package com.bramerix.gemovies.core.utils.ui

import android.app.LocaleManager
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.getSystemService
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
abstract class BaseActivity : Hilt_BaseActivity() {

    val baseViewModel: BaseViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch(Dispatchers.Main) {
            // This runs on every creation, including the one caused by recreate(), so
            // setAppLanguage must do nothing when the locale already matches.
            baseViewModel.getCurrentLanguage { languageTag ->
                setAppLanguage(languageTag)
            }
        }
    }

    fun toggleDarkTheme() {
        baseViewModel.toggleTheme()
    }

    fun toggleLanguageTag() {
        baseViewModel.toggleLanguageTag() {
            // This reads languageTagState inside the callback, after the view model has stored the
            // toggled tag.
            setAppLanguage(baseViewModel.languageTagState)
        }
    }

    private fun setAppLanguage(languageTag: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Per-app locale through the system LocaleManager
            val localeManager = getSystemService<LocaleManager>()
            // Recreating only on a mismatch prevents a recreate loop; for example, with "fa"
            // already applied, the lists are equal and nothing happens.
            if (localeManager?.applicationLocales != LocaleList(Locale.forLanguageTag(languageTag))) {
                getSystemService<LocaleManager>()?.applicationLocales =
                    LocaleList(Locale.forLanguageTag(languageTag))
                recreate()
            }
        } else {
            val locale = Locale.getDefault()
            // Before Tiramisu, this changes the process default locale and this activity's
            // resource configuration, then recreates so resources reload.
            val customLocale = Locale(languageTag)
            val config = resources.configuration

            if (locale != customLocale) {
                Locale.setDefault(customLocale)
                config.setLocale(customLocale)
                resources.updateConfiguration(config, resources.displayMetrics)
                recreate()
            }
        }
    }
}

package com.bramerix.gemovies.core.utils.ui.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.bramerix.gemovies.presentation.content.model.QualityItemView

internal class QualityBottomSheetItemContent(
    private val items: List<Any?>,
    private val onQualityClick: (String, String) -> Unit,
    private val onQualityDownloadClick: (String) -> Unit) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index];
        // Every item must be a QualityItemView, else the cast throws ClassCastException;
        // onlineLink precedes resolution in the click callback.
        QualityCard(
            view = item as QualityItemView,
            onQualityClick = { onlineLink, resolution -> onQualityClick(onlineLink, resolution) },
            onQualityDownloadClick = { onQualityDownloadClick(it) }
        )
    }

}

package com.bramerix.gemovies.core.utils.ui.component

import com.bramerix.gemovies.presentation.content.model.ContentRecommendItemView

/**
 * A single shared instance giving every recommendation the same null content type.
 */
private object ContentRecommendRowNullContentType : (ContentRecommendItemView) -> Nothing? {
    override fun invoke(p1: ContentRecommendItemView): Nothing? = null
}

package com.bramerix.gemovies.presentation.content.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.bramerix.gemovies.core.utils.ui.component.PersonCard
import com.bramerix.gemovies.presentation.content.model.PersonItemView

class PersonItemContent(
    private val items: List<PersonItemView>,
    private val onCastClick: (personId: Long) -> Unit,
) {
    /**
     * A person who fails the check still keeps their index but composes nothing, so indices stay
     * aligned with items.
     */
    @Composable
    fun LazyItemScope.Content(index: Int) {
        val personItemView = items[index]

        // Only cast members with both a name and a picture are shown
        if (personItemView.personName.isNotEmpty() && personItemView.cover.isNotEmpty())
            PersonCard(
                itemView = personItemView,
                onCastClick = onCastClick
            )
    }
}

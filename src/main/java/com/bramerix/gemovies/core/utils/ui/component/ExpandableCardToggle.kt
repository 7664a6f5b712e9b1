package com.bramerix.gemovies.core.utils.ui.component

/**
 * The expanded value is fixed at construction, so repeated calls send the same negation.
 */
private class ExpandableCardToggle(
    private val onExpandedChange: (Boolean) -> Unit,
    private val expandedState: Boolean
) : () -> Unit {
    override fun invoke() {
        onExpandedChange(!expandedState)
    }
}

package com.bramerix.gemovies.core.utils.ui.component

import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * The handler is read from State on every event, so the latest handler runs without re-registering
 * the observer.
 */
private class LifecycleEventHandlerObserver(
    private val eventHandler: State<(LifecycleOwner, Lifecycle.Event) -> Unit>
) : LifecycleEventObserver {
    override fun onStateChanged(
        owner: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        eventHandler.value(owner, event)
    }
}

package com.bramerix.gemovies.core.utils.ui.component

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

private class LifecycleObserverDisposable(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    /**
     * Removes the same observer instance that was registered, so no events arrive after disposal.
     */
    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}

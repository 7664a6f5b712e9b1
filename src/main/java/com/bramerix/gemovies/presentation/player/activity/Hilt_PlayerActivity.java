/*
 * Injects PlayerActivity's dependencies once its context becomes available: the constructor
 * registers a listener, and that listener calls inject, which casts this activity to a component
 * holder and passes it to PlayerActivity_GeneratedInjector.
 */
package com.bramerix.gemovies.presentation.player.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.bramerix.gemovies.core.utils.ui.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PlayerActivity extends BaseActivity {
    private boolean injected = false;

    Hilt_PlayerActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    protected void inject() {
        // The flag lets only the first inject call reach the injector; later calls return without
        // injecting again.
        if (!injected) {
            injected = true;
            ((PlayerActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectPlayerActivity(UnsafeCasts.<PlayerActivity>unsafeCast(this));
        }
    }
}

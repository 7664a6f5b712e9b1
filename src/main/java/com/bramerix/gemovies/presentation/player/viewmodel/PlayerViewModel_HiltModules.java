/*
 * Registers PlayerViewModel for view-model lookup: BindsModule puts the view model into a map
 * keyed by its fully qualified class name, and KeyModule adds the same name to a key set.
 */
package com.bramerix.gemovies.presentation.player.viewmodel;

import androidx.lifecycle.ViewModel;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PlayerViewModel_HiltModules {
    private PlayerViewModel_HiltModules() {
    }

    @Module
    public abstract static class BindsModule {
        private BindsModule() {
        }

        @Binds
        @IntoMap
    @HiltViewModelMap
        @StringKey("com.bramerix.gemovies.presentation.player.viewmodel.PlayerViewModel")
        public abstract ViewModel binds(PlayerViewModel vm);
    }

    @Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoSet
    @HiltViewModelMap.KeySet
        public static String provide() {
            return "com.bramerix.gemovies.presentation.player.viewmodel.PlayerViewModel";
        }
    }
}

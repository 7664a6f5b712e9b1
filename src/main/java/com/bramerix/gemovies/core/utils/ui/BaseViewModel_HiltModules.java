/*
 * Registers BaseViewModel with Hilt's view-model lookup. BindsModule puts it into the ViewModel
 * map under its class-name string, and KeyModule adds the same string to the key set. Both strings
 * must stay identical for the lookup to match.
 */
package com.bramerix.gemovies.core.utils.ui;

import androidx.lifecycle.ViewModel;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BaseViewModel_HiltModules {
  private BaseViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.bramerix.gemovies.core.utils.ui.BaseViewModel")
    public abstract ViewModel binds(BaseViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must equal the StringKey on binds(); renaming or moving BaseViewModel requires changing
      // both strings.
      return "com.bramerix.gemovies.core.utils.ui.BaseViewModel";
    }
  }
}

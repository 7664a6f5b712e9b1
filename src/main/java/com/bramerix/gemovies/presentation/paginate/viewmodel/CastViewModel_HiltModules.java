/*
 * Registers CastViewModel with Hilt's view-model map: BindsModule binds the instance under its
 * class-name string, and KeyModule contributes that same string to the key set.
 */
package com.bramerix.gemovies.presentation.paginate.viewmodel;

import androidx.lifecycle.ViewModel;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CastViewModel_HiltModules {
  private CastViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Must use the exact string returned by KeyModule.provide below, because the key set and the
     * map are matched on this key.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.bramerix.gemovies.presentation.paginate.viewmodel.CastViewModel")
    public abstract ViewModel binds(CastViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.bramerix.gemovies.presentation.paginate.viewmodel.CastViewModel";
    }
  }
}

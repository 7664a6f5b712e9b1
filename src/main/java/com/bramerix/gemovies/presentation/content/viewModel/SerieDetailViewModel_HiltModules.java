/*
 * Registers SerieDetailViewModel with Hilt's ViewModel lookup. BindsModule places the instance in
 * a map under its fully qualified class name, and KeyModule adds the same name to a key set.
 */
package com.bramerix.gemovies.presentation.content.viewModel;

import androidx.lifecycle.ViewModel;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SerieDetailViewModel_HiltModules {
  private SerieDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.bramerix.gemovies.presentation.content.viewModel.SerieDetailViewModel")
    public abstract ViewModel binds(SerieDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // This must stay identical to the StringKey in BindsModule so the key set and the map name
      // the same entry.
      return "com.bramerix.gemovies.presentation.content.viewModel.SerieDetailViewModel";
    }
  }
}

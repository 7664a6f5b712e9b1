/*
 * Registers SplashViewModel with Hilt's view-model lookup. BindsModule puts the instance into a
 * map of ViewModel bindings, and KeyModule adds the matching key to a key set. Both strings are
 * the class's fully qualified name and must stay identical for the lookup to find this entry.
 */
package com.bramerix.gemovies.presentation.landing.viewmodel;

import androidx.lifecycle.ViewModel;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SplashViewModel_HiltModules {
  /**
   * The class only groups the two nested modules, and the private constructor stops it from being
   * instantiated.
   */
  private SplashViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.bramerix.gemovies.presentation.landing.viewmodel.SplashViewModel")
    public abstract ViewModel binds(SplashViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.bramerix.gemovies.presentation.landing.viewmodel.SplashViewModel";
    }
  }
}

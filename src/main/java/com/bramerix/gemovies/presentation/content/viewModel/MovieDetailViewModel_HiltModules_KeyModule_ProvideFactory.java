/*
 * Supplies the String key from MovieDetailViewModel_HiltModules.KeyModule to Dagger: get() on an
 * instance and the static provide() both return it, and create() always returns the same factory
 * object. The factory reads no fields, so any instance gives the same key.
 */
package com.bramerix.gemovies.presentation.content.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Holds no state, so one shared instance is created lazily by InstanceHolder.
 */
public final class MovieDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MovieDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws when KeyModule.provide() returns null, so the key that
    // reaches callers is never null.
    return Preconditions.checkNotNullFromProvides(MovieDetailViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MovieDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MovieDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Provides the CastViewModel key string as a stateless Dagger Factory whose get simply delegates
 * to the static provide method.
 */
package com.bramerix.gemovies.presentation.paginate.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CastViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CastViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The nested holder creates one shared instance lazily on first access; a single instance
    // suffices since the factory has no fields.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Rejects a null result from KeyModule.provide with an exception rather than returning it.
    return Preconditions.checkNotNullFromProvides(CastViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CastViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CastViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

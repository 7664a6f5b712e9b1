/*
 * Supplies the SerieViewModel key string to Dagger as a stateless Factory whose get delegates to
 * the KeyModule provider method.
 */
package com.bramerix.gemovies.presentation.main.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SerieViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SerieViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class defers creating the single shared instance until first use; sharing is fine
    // because the factory keeps no state.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide ever returns null instead of passing a null key on.
    return Preconditions.checkNotNullFromProvides(SerieViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SerieViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SerieViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

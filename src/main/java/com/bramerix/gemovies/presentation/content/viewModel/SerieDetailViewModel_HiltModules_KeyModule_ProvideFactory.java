/*
 * Supplies the SerieDetailViewModel key string as a Dagger factory: create returns one shared
 * instance, and get delegates to the static provide.
 */
package com.bramerix.gemovies.presentation.content.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SerieDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SerieDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide()  {
    // Throws if KeyModule.provide returns null rather than passing the null on.
    return Preconditions.checkNotNullFromProvides(SerieDetailViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder defers building the single instance until create first reads it.
   */
  private static final class InstanceHolder {
    private static final SerieDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SerieDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

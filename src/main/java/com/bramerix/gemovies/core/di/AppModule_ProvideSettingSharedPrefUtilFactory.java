/*
 * A Dagger factory for SettingSharedPrefUtil. get() resolves a Context from its provider on every
 * call and hands it to the static method, which calls AppModule.INSTANCE. Nothing is cached here,
 * so each get() returns whatever the module makes.
 */
package com.bramerix.gemovies.core.di;

import android.content.Context;

import com.bramerix.gemovies.core.utils.SettingSharedPrefUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides a SettingSharedPrefUtil through AppModule.provideSettingSharedPrefUtil, using the injected
 * Context.
 */
public final class AppModule_ProvideSettingSharedPrefUtilFactory implements Factory<SettingSharedPrefUtil> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideSettingSharedPrefUtilFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SettingSharedPrefUtil get() {
    return provideSettingSharedPrefUtil(contextProvider.get());
  }

  /**
   * Each call builds a new factory around the given provider.
   */
  public static AppModule_ProvideSettingSharedPrefUtilFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideSettingSharedPrefUtilFactory(contextProvider);
  }

  public static SettingSharedPrefUtil provideSettingSharedPrefUtil(Context context) {
    // A null from the module method is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSettingSharedPrefUtil(context));
  }
}

package com.bramerix.gemovies.core.di;

import android.content.Context;

import com.bramerix.gemovies.core.utils.SettingSharedPrefUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides a SettingSharedPrefUtil through AppModule.provideLocaleUtil, using the injected
 * Context.
 */
public final class AppModule_ProvideLocaleUtilFactory implements Factory<SettingSharedPrefUtil> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideLocaleUtilFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SettingSharedPrefUtil get() {
    return provideLocaleUtil(contextProvider.get());
  }

  public static AppModule_ProvideLocaleUtilFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideLocaleUtilFactory(contextProvider);
  }

  public static SettingSharedPrefUtil provideLocaleUtil(Context context) {
    // A null from the module method is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLocaleUtil(context));
  }
}

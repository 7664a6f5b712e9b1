/*
 * Supplies AppPreferences to the injection graph. get() reads a Context from the injected provider
 * on each call and passes it to AppPreferencesModule.INSTANCE.provideAppPreferences, so every
 * get() asks the module again rather than reusing an earlier result. The static method throws
 * NullPointerException if the module returns null, so a caller never receives null.
 */
package com.bramerix.gemovies.data.application;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppPreferencesModule_ProvideAppPreferencesFactory implements Factory<AppPreferences> {
  private final Provider<Context> contextProvider;

  public AppPreferencesModule_ProvideAppPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppPreferences get() {
    return provideAppPreferences(contextProvider.get());
  }

  public static AppPreferencesModule_ProvideAppPreferencesFactory create(
      Provider<Context> contextProvider) {
    return new AppPreferencesModule_ProvideAppPreferencesFactory(contextProvider);
  }

  public static AppPreferences provideAppPreferences(Context context) {
    return Preconditions.checkNotNullFromProvides(AppPreferencesModule.INSTANCE.provideAppPreferences(context));
  }
}

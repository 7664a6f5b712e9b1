/*
 * Produces the DataStore<Preferences> that the data-store and preferences factories here consume,
 * by passing an application Context to AppModule's provideDataStorePreferences. The Context is
 * fetched from its provider only when get() runs. The factory holds nothing else, so each get()
 * call reaches the module method again.
 */
package com.bramerix.gemovies.core.di;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDataStorePreferencesFactory implements Factory<DataStore<Preferences>> {
  private final Provider<Context> appContextProvider;

  public AppModule_ProvideDataStorePreferencesFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    return provideDataStorePreferences(appContextProvider.get());
  }

  public static AppModule_ProvideDataStorePreferencesFactory create(
      Provider<Context> appContextProvider) {
    return new AppModule_ProvideDataStorePreferencesFactory(appContextProvider);
  }

  /**
   * The parameter name asks for the application Context rather than an activity's.
   */
  public static DataStore<Preferences> provideDataStorePreferences(Context appContext) {
    // Rejects a null DataStore from the module method with an exception.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDataStorePreferences(appContext));
  }
}

/*
 * Builds AppPreferencesImpl by passing the DataStore<Preferences> it resolves from its provider on
 * each get() call straight into the constructor. BaseViewModel_Factory and
 * ContentRepository_Factory take the AppPreferences type, but the wiring that connects them to
 * this implementation lies outside this class.
 */
package com.bramerix.gemovies.data.application;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppPreferencesImpl_Factory implements Factory<AppPreferencesImpl> {
  private final Provider<DataStore<Preferences>> dataStoreProvider;

  public AppPreferencesImpl_Factory(Provider<DataStore<Preferences>> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public AppPreferencesImpl get() {
    return newInstance(dataStoreProvider.get());
  }

  public static AppPreferencesImpl_Factory create(
      Provider<DataStore<Preferences>> dataStoreProvider) {
    return new AppPreferencesImpl_Factory(dataStoreProvider);
  }

  /**
   * Each call makes a new AppPreferencesImpl around the given DataStore.
   */
  public static AppPreferencesImpl newInstance(DataStore<Preferences> dataStore) {
    return new AppPreferencesImpl(dataStore);
  }
}

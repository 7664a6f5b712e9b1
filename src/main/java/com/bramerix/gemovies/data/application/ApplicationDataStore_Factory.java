/*
 * Constructs ApplicationDataStore directly from a DataStore<Preferences> resolved on each get()
 * call, with no module method in between. AppModule_ProvideDataStoreManagerFactory produces the
 * same type through AppModule instead. A change to ApplicationDataStore's constructor parameters
 * affects this path directly.
 */
package com.bramerix.gemovies.data.application;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationDataStore_Factory implements Factory<ApplicationDataStore> {
  private final Provider<DataStore<Preferences>> dataStorePreferencesProvider;

  public ApplicationDataStore_Factory(
      Provider<DataStore<Preferences>> dataStorePreferencesProvider) {
    this.dataStorePreferencesProvider = dataStorePreferencesProvider;
  }

  @Override
  public ApplicationDataStore get() {
    return newInstance(dataStorePreferencesProvider.get());
  }

  public static ApplicationDataStore_Factory create(
      Provider<DataStore<Preferences>> dataStorePreferencesProvider) {
    return new ApplicationDataStore_Factory(dataStorePreferencesProvider);
  }

  /**
   * Each call returns a new ApplicationDataStore wrapping the given DataStore.
   */
  public static ApplicationDataStore newInstance(DataStore<Preferences> dataStorePreferences) {
    return new ApplicationDataStore(dataStorePreferences);
  }
}
